/*
 * Runs the unit account manager and its child screens under Robolectric against the test server,
 * and checks both what the UI draws and what the server stores afterwards. Most tests log in as
 * unit0001 and open UnitManagerActivity through openList. Each child screen (add, link, delete,
 * rename, reset password) is captured as a started Intent, opened from that Intent, and its result
 * code is handed back to the list with receiveResult so the list reloads. Adding and linking share
 * the contract choice dialog, which pickContract answers; 222 and 444 are the success codes these
 * screens report.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.qf.insect.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unit's accounts per contract: list, add, link, delete, rename and reset a password. */
public class UnitManagerTest extends UnitTestBase {

    /**
     * Set only by openList; tests that open other screens directly leave it null.
     */
    private UnitManagerActivity list;

    /**
     * Waiting for QF-2023-001 means the adapter has loaded and drawn its rows, so later row() and
     * text() lookups find child views rather than an empty RecyclerView.
     */
    private void openList() throws Exception {
        logIn("unit0001", "123456");
        list = open(UnitManagerActivity.class);
        waitForText(list.findViewById(R.id.recyclerview), "QF-2023-001");
    }

    /** Picks a contract in the "关联该账号到相关合同" dialog and confirms it. */
    private void pickContract(String number) throws Exception {
        // waitForContractChoice returns only once the dialog is showing and lists QF-2023-001, so
        // the row click below cannot run before the contracts have loaded.
        AlertDialog dialog = (AlertDialog) waitForContractChoice();
        assertEquals("关联该账号到相关合同", shadowOf(dialog).getTitle().toString());
        // A null number confirms with nothing chosen; the screens answer with the "请选择合同!" toast
        // and keep the same dialog showing, so a later pickContract can still answer it.
        if (number != null) {
            row(dialog.getWindow().getDecorView(), number).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the confirm handler and any toast it posts before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOfAUnitOpensTheListOfItsAccountsPerContract() throws Exception {
        logIn("unit0001", "123456");
        MainActivity main = open(MainActivity.class);
        // On a unit account's main screen, layout_right starts the manager, as waitForStart
        // checks; openList then opens the manager itself.
        main.findViewById(R.id.layout_right).performClick();
        waitForStart(UnitManagerActivity.class);

        openList();
        RecyclerView contracts = (RecyclerView) list.findViewById(R.id.recyclerview);
        // The seeded unit has three contracts; the first row is QF-2023-001, ending 2027-12-31.
        assertEquals(3, contracts.getAdapter().getItemCount());
        View first = contracts.getChildAt(0);
        assertEquals("2027-12-31", text(first, R.id.tv_endtime));
        // The count reads as accounts in use over the contract's limit: adding huyuan07 turns it
        // into 3/5, and deleting 护林员甲 turns it into 1/5.
        assertEquals("2/5", text(first, R.id.tv_acount));
        // The unit's own account 示范林场 is listed with the contract's users, and the ID line carries
        // the padding shown here before the server id.
        assertTrue(visibleTexts(first).containsAll(Arrays.asList("示范林场", "护林员甲", "ID        " + id("lc0001"), "护林员乙")));
        // The reset button is hidden on the unit's own row but shown on its users' rows, which the
        // reset test relies on.
        assertEquals(View.GONE, row(first, "示范林场").findViewById(R.id.tv_re_pwd).getVisibility());
    }

    @Test
    public void anAddedUserIsListedUnderItsContractAndCanLogIn() throws Exception {
        openList();
        // The request Intent is kept so that the add screen's result can be routed back to the
        // list.
        list.findViewById(R.id.layout_right).performClick();
        Intent request = waitForStart(AddUnitUserActivity.class);
        AddUnitUserActivity add = open(AddUnitUserActivity.class, request);
        type(add, R.id.et_account, "huyuan07");
        type(add, R.id.et_pwd, "654321");
        add.findViewById(R.id.layout_pact_num).performClick();
        pickContract("QF-2023-001");
        assertEquals("QF-2023-001", text(add, R.id.tv_pact_num));
        add.findViewById(R.id.tv_commit).performClick();
        // The add screen finishes with 222 only after the server accepts the new account.
        assertEquals(222, waitForResult(add));

        // Handing 222 back makes the list fetch again, so the first contract shows 3/5 and the new
        // account.
        shadowOf(list).receiveResult(request, 222, null);
        waitForText(list.findViewById(R.id.recyclerview), "3/5");
        assertNotNull(withText(list.findViewById(R.id.recyclerview), "huyuan07"));
        // The new account logs in with the password typed on the form.
        assertEquals(200, logIn("huyuan07", "654321").code);
    }

    @Test
    public void addingAUserChecksItsFieldsAndTheContractsSeats() throws Exception {
        openList();
        AddUnitUserActivity add = open(AddUnitUserActivity.class);
        TextView account = (TextView) add.findViewById(R.id.et_account);
        TextView password = (TextView) add.findViewById(R.id.et_pwd);
        View commit = add.findViewById(R.id.tv_commit);
        // Each commit checks one rule, in this order: empty account, account under six characters,
        // empty password, password under six, no contract. Filling one field brings up the next
        // message.
        commit.performClick();
        assertEquals("请输入帐号!", ShadowToast.getTextOfLatestToast());
        account.setText("lc01");
        commit.performClick();
        assertEquals("帐号不能少于六位!", ShadowToast.getTextOfLatestToast());
        account.setText("lc0001");
        commit.performClick();
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        password.setText("1234");
        commit.performClick();
        assertEquals("密码不能少于六位!", ShadowToast.getTextOfLatestToast());
        password.setText("123456");
        commit.performClick();
        assertEquals("请选择合同编号!", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.layout_pact_num).performClick();
        // Confirming with no choice toasts and sets nothing. QF-2023-002 is refused because its
        // seats are full, so the form's contract stays unset until QF-2023-001 is chosen.
        pickContract(null);
        assertEquals("请选择合同!", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layout_pact_num).performClick();
        pickContract("QF-2023-002");
        assertEquals("该合同帐号数量已达到上限!", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layout_pact_num).performClick();
        pickContract("QF-2023-001");
        // lc0001 passes every local check, so only the server refuses it as an existing account,
        // and the form stays open.
        commit.performClick();
        waitForToast("该帐号已存在!");
        assertFalse(add.isFinishing());
    }

    @Test
    public void linkingARegisteredAccountPutsItUnderTheChosenContract() throws Exception {
        openList();
        AddUnitUserActivity add = open(AddUnitUserActivity.class);
        // tv_corre starts the link screen from the add screen; its 444 result goes back to add,
        // which then finishes with its own 222.
        add.findViewById(R.id.tv_corre).performClick();
        Intent request = waitForStart(RelevAccountActivity.class);
        RelevAccountActivity link = open(RelevAccountActivity.class, request);
        link.findViewById(R.id.tv_search).performClick();
        // An empty query is refused before any search request is sent.
        assertEquals("请输入用户名或昵称或ID", ShadowToast.getTextOfLatestToast());
        // "林业" matches forest01 through its nickname 林业调查员.
        type(link, R.id.et_search, "林业");
        link.findViewById(R.id.tv_search).performClick();
        waitForText(link.findViewById(R.id.recyclerview), "林业调查员");
        assertNotNull(withText(link.findViewById(R.id.recyclerview), "ID        " + id("forest01")));
        row(link.findViewById(R.id.recyclerview), "林业调查员").findViewById(R.id.tv_relev).performClick();
        pickContract("QF-2023-001");
        assertEquals(444, waitForResult(link));

        shadowOf(add).receiveResult(request, 444, null);
        assertEquals(222, waitForResult(add));
        // The server's contract record now lists forest01 in its users array.
        assertTrue(contract("QF-2023-001").getAsJsonArray("users").contains(new JsonPrimitive("forest01")));
    }

    @Test
    public void deletedUsersLeaveTheListAndCanNoLongerLogIn() throws Exception {
        openList();
        // layout_right2 on the list starts the delete screen.
        list.findViewById(R.id.layout_right2).performClick();
        Intent request = waitForStart(DelUnitUserActivity.class);
        DelUnitUserActivity delete = open(DelUnitUserActivity.class, request);
        // Deleting with no row chosen toasts instead of calling the server; each row's iv_choose
        // marks it for deletion.
        delete.findViewById(R.id.tv_del).performClick();
        assertEquals("请选择用户要删除的用户!", ShadowToast.getTextOfLatestToast());
        View chooser = row(delete.findViewById(R.id.recyclerview), "护林员甲").findViewById(R.id.iv_choose);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        chooser.performClick();
        delete.findViewById(R.id.tv_del).performClick();
        assertEquals(222, waitForResult(delete));

        shadowOf(list).receiveResult(request, 222, null);
        // With 护林员甲 removed, the seats fall from 2/5 to 1/5, and its account lc0001 is refused at
        // login with 400.
        waitForText(list.findViewById(R.id.recyclerview), "1/5");
        assertNull(withText(list.findViewById(R.id.recyclerview), "护林员甲"));
        assertEquals(400, logIn("lc0001", "123456").code);
    }

    @Test
    public void contractsTheServerNoLongerListsLeaveTheListOnReload() throws Exception {
        openList();
        list.findViewById(R.id.layout_right2).performClick();
        Intent request = waitForStart(DelUnitUserActivity.class);
        // Meanwhile the platform voids every contract of the unit.
        for (JsonElement contract : server.table("contracts")) {
            contract.getAsJsonObject().addProperty("status", 10);
        }
        shadowOf(list).receiveResult(request, 222, null);
        // The reload is asynchronous, so the test polls until the adapter count reaches zero.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void renamingAUserShowsTheNewNicknameInTheList() throws Exception {
        openList();
        // Tapping the row itself, rather than its reset button, opens the rename screen for that
        // user, whose server id is shown.
        row(list.findViewById(R.id.recyclerview), "护林员乙").performClick();
        Intent request = waitForStart(EditUnitNameActivity.class);
        EditUnitNameActivity edit = open(EditUnitNameActivity.class, request);
        assertEquals(id("lc0002"), text(edit, R.id.tv_id));
        edit.findViewById(R.id.tv_commit).performClick();
        // An empty nickname is refused locally.
        assertEquals("请输入新昵称!", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_new_name, "巡山员");
        edit.findViewById(R.id.tv_commit).performClick();
        assertEquals(222, waitForResult(edit));

        shadowOf(list).receiveResult(request, 222, null);
        waitForText(list.findViewById(R.id.recyclerview), "巡山员");
        // The new nickname shows in the reloaded list and is stored on the server's account
        // record.
        assertEquals("巡山员", server.account("lc0002").get("nickName").getAsString());
    }

    @Test
    public void aResetPasswordReplacesTheUsersOldOne() throws Exception {
        openList();
        // tv_re_pwd on a user's row starts the reset screen, which is opened straight from the
        // captured Intent.
        row(list.findViewById(R.id.recyclerview), "护林员甲").findViewById(R.id.tv_re_pwd).performClick();
        ReUnitPwdActivity reset = open(ReUnitPwdActivity.class, waitForStart(ReUnitPwdActivity.class));
        TextView password = (TextView) reset.findViewById(R.id.et_new_pwd);
        // An empty password and a five-character one are refused locally; "abcdef" passes the
        // six-character check.
        reset.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入新密码!", ShadowToast.getTextOfLatestToast());
        password.setText("12345");
        reset.findViewById(R.id.tv_commit).performClick();
        assertEquals("新密码不能少于六位!", ShadowToast.getTextOfLatestToast());
        password.setText("abcdef");
        reset.findViewById(R.id.tv_commit).performClick();
        waitForToast("重置密码成功!");
        // On success this screen finishes itself; no result code is checked.
        assertTrue(reset.isFinishing());

        // After the reset, the old password gets 400 and the new one gets 200.
        assertEquals(400, logIn("lc0001", "123456").code);
        assertEquals(200, logIn("lc0001", "abcdef").code);
    }

    @Test
    public void theServersRefusalsAreShownAsTheirMessages() throws Exception {
        // forest01 is not a unit account, so opening the manager only shows the server's refusal.
        logIn("forest01", "123456");
        open(UnitManagerActivity.class);
        waitForToast("非单位帐号，无管理权限!");

        logIn("unit0001", "123456");
        RelevAccountActivity link = open(RelevAccountActivity.class);
        // lc0001 already belongs to a contract of this unit, so linking it again is refused by the
        // server, and the link screen stays open.
        type(link, R.id.et_search, "lc0001");
        link.findViewById(R.id.tv_search).performClick();
        waitForText(link.findViewById(R.id.recyclerview), "护林员甲");
        row(link.findViewById(R.id.recyclerview), "护林员甲").findViewById(R.id.tv_relev).performClick();
        pickContract("QF-2023-001");
        waitForToast("该帐号已关联单位合同!");
        assertFalse(link.isFinishing());
    }

    @Test
    public void theContractChoiceStaysOpenUntilAContractIsAccepted() throws Exception {
        logIn("unit0001", "123456");
        RelevAccountActivity link = open(RelevAccountActivity.class);
        type(link, R.id.et_search, "林业");
        link.findViewById(R.id.tv_search).performClick();
        waitForText(link.findViewById(R.id.recyclerview), "林业调查员");
        row(link.findViewById(R.id.recyclerview), "林业调查员").findViewById(R.id.tv_relev).performClick();
        // The first, empty confirm leaves the dialog up; the second pickContract finds the same
        // dialog, accepts QF-2023-001, and the link finishes with 444.
        pickContract(null);
        assertEquals("请选择合同!", ShadowToast.getTextOfLatestToast());
        pickContract("QF-2023-001");
        assertEquals(444, waitForResult(link));
    }
}
