/*
 * Moves users between contracts through TransferActivity against the test server, logged in as
 * unit0001. The user list is loaded and awaited, users are ticked, 转让 opens a contract choice
 * dialog, and 转移 sends the move. Server contract records are read back through contract to check
 * who belongs where. One test also follows the signing list behind the transfer screen through
 * pause and resume, to see it reload.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.qf.insect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moving a contract's users to another contract. */
@Config(qualifiers = "h1200dp")
public class TransferTest extends UnitTestBase {

    /**
     * Logs in, opens the screen for the contract with this number, and waits until its user list
     * has loaded.
     */
    private TransferActivity openTransfer(String number) throws Exception {
        logIn("unit0001", "123456");
        TransferActivity transfer = open(TransferActivity.class, new Intent(app, TransferActivity.class)
                .putExtra("contractId", contract(number).get("id").getAsString()));
        waitForText(transfer.findViewById(R.id.rv_transfer), "护林员甲");
        return transfer;
    }

    /** Clicks 转让 and waits for the contract choice. */
    private View chooseContract(TransferActivity transfer) throws Exception {
        transfer.findViewById(R.id.btn_transfer).performClick();
        // Returns the dialog's root view, so the rows and buttons inside it can be found.
        return waitForContractChoice().getWindow().getDecorView();
    }

    @Test
    public void movedUsersAreListedUnderTheChosenContract() throws Exception {
        logIn("unit0001", "123456");
        // Built through a controller so the test can pause and resume it, as the system would
        // around the transfer screen.
        ActivityController<SigningManagementActivity> screen = Robolectric.buildActivity(SigningManagementActivity.class).setup();
        SigningManagementActivity list = screen.get();
        waitForText(list.findViewById(R.id.rv_signing_management), "QF-2023-002");
        row(list.findViewById(R.id.rv_signing_management), "QF-2023-002").findViewById(R.id.tv_signing_move).performClick();
        Intent request = waitForStart(TransferActivity.class);
        // Paused, as it would be when the transfer screen comes in front.
        screen.pause();
        TransferActivity transfer = open(TransferActivity.class, request);
        waitForText(transfer.findViewById(R.id.rv_transfer), "护林员丙");
        ((CheckBox) row(transfer.findViewById(R.id.rv_transfer), "护林员丙").findViewById(R.id.cb_transfer)).setChecked(true);
        View dialog = chooseContract(transfer);
        row(dialog, "QF-2023-001").performClick();
        withText(dialog, "转移").performClick();
        waitForResult(transfer);
        // lc0003 now belongs to QF-2023-001, and QF-2023-002 has no users left.
        assertTrue(contract("QF-2023-001").getAsJsonArray("users").contains(new JsonPrimitive("lc0003")));
        assertEquals(0, contract("QF-2023-002").getAsJsonArray("users").size());

        // The list's reload on the refresh event is cancelled when the closing screen's loading
        // dialog is dismissed; the list reloads again when it is back in front.
        settle();
        screen.resume();
        // Waiting for 0/1 shows that the list has reloaded after the move.
        waitForText(list.findViewById(R.id.rv_signing_management), "0/1");
        // QF-2023-001 held two users, so the one moved in makes 3 of its 5.
        assertEquals("3/5", ((TextView) row(list.findViewById(R.id.rv_signing_management), "QF-2023-001")
                .findViewById(R.id.tv_signing_account_num_value)).getText().toString());
    }

    @Test
    public void movingNeedsChosenUsersAChosenContractAndFreeSeats() throws Exception {
        final TransferActivity transfer = openTransfer("QF-2023-001");
        transfer.findViewById(R.id.btn_transfer).performClick();
        // With no user ticked, 转让 is refused with a toast.
        assertEquals("请选择转移用户", ShadowToast.getTextOfLatestToast());
        ((CheckBox) transfer.findViewById(R.id.cb_select_all)).setChecked(true);
        // Idling lets the select-all change reach every row's checkbox before the checkboxes are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) row(transfer.findViewById(R.id.rv_transfer), "护林员甲").findViewById(R.id.cb_transfer)).isChecked());
        assertTrue(((CheckBox) row(transfer.findViewById(R.id.rv_transfer), "护林员乙").findViewById(R.id.cb_transfer)).isChecked());
        View dialog = chooseContract(transfer);
        withText(dialog, "转移").performClick();
        // 转移 with no contract chosen is refused with a toast.
        assertEquals("请选择合同", ShadowToast.getTextOfLatestToast());

        row(dialog, "QF-2023-002").performClick();
        withText(dialog, "转移").performClick();
        // QF-2023-002 has no room for the two users, so the move is refused, the screen stays
        // open, and QF-2023-001 keeps both users.
        waitForToast("该合同帐号数量已达到上限!");
        assertFalse(transfer.isFinishing());
        assertEquals(2, contract("QF-2023-001").getAsJsonArray("users").size());
    }

    @Test
    public void aReopenedContractChoiceStartsWithNoContractChosen() throws Exception {
        TransferActivity transfer = openTransfer("QF-2023-001");
        ((CheckBox) row(transfer.findViewById(R.id.rv_transfer), "护林员甲").findViewById(R.id.cb_transfer)).setChecked(true);
        View dialog = chooseContract(transfer);
        row(dialog, "QF-2023-002").performClick();
        // Cancelling drops the choice of QF-2023-002.
        withText(dialog, "取消").performClick();
        dialog = chooseContract(transfer);
        withText(dialog, "转移").performClick();
        // The reopened dialog has no contract chosen, so 转移 is refused again.
        assertEquals("请选择合同", ShadowToast.getTextOfLatestToast());
    }
}
