/*
 * Tests a unit account's contracts. It covers the contract list reached from the mine page, a new
 * contract with photos picked through the system picker, reported payment, and the platform's
 * review, done here by editing the server table. It also covers the help page, the clipboard copy,
 * the server's refusals, and dragging a photo onto the delete bar. SigningManagementActivity lists
 * contracts with a status each, and SigningProcessActivity shows one of its sections ll_state1,
 * ll_state2 or ll_state3 for the contract's state. The photo grid holds the picked photos followed
 * by one add cell, so its item count is the photo count plus one. The qualifier gives a
 * 1200dp-tall screen.
 */
package com.qf.insect.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unit's signed contracts: the list, a new contract with its photos, payment, help. */
@Config(qualifiers = "h1200dp")
public class SigningTest extends UnitTestBase {

    /**
     * Logs in as unit0001 and opens the contract list, waiting until the QF-2021-004 row shows;
     * each call logs in again and opens a new list.
     */
    private SigningManagementActivity openList() throws Exception {
        logIn("unit0001", "123456");
        SigningManagementActivity list = open(SigningManagementActivity.class);
        waitForText(list.findViewById(R.id.rv_signing_management), "QF-2021-004");
        return list;
    }

    /**
     * Finds the row holding the given contract number and reads its status text.
     */
    private String status(SigningManagementActivity list, String number) {
        return ((TextView) row(list.findViewById(R.id.rv_signing_management), number)
                .findViewById(R.id.tv_signing_state_value)).getText().toString();
    }

    /**
     * Idles the main looper after opening, so work that the screen posted while starting has run.
     */
    private SigningProcessActivity openProcess(Intent intent) throws Exception {
        SigningProcessActivity process = open(SigningProcessActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return process;
    }

    /** While a photo is dragged the grid keeps scrolling on every frame, so the looper isn't idled then. */
    private void touch(RecyclerView grid, int action, float x, float y, long downTime) {
        // Every event keeps the given down time with the current event time, so a series reads as
        // one gesture; each event is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(RecyclerView grid, int position) {
        // Touches 10 px inside the cell's top-left corner; the cell must already be laid out, or
        // findViewByPosition returns null.
        View cell = grid.getLayoutManager().findViewByPosition(position);
        long down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, cell.getLeft() + 10, cell.getTop() + 10, down);
        touch(grid, MotionEvent.ACTION_UP, cell.getLeft() + 10, cell.getTop() + 10, down);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the "add picture" cell and picks two photos in the picker. */
    private void pickTwoPhotos(SigningProcessActivity process) throws Exception {
        RecyclerView grid = (RecyclerView) process.findViewById(R.id.whgv_signing);
        // In an empty grid, position 0 is the add cell, which starts a GET_CONTENT picker for a
        // result.
        tap(grid, 0);
        Intent picker = shadowOf(process).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result carries both photos as items of one ClipData.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("page1.jpg")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("page2.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(process).receiveResult(picker, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // Two photos plus the add cell make three items.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void minePageOfAUnitOpensItsContractsWithTheirStatus() throws Exception {
        logIn("unit0001", "123456");
        final MainActivity main = open(MainActivity.class);
        // The home page's loading ends before the user turns to the mine page: each loading dialog
        // that closes cancels the app's latest call.
        settle();
        main.findViewById(R.id.layout_mine).performClick();
        // The manage entry becomes visible only after the mine page shows, so the test waits for
        // it before tapping.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.rl_mine_manage).getVisibility() == View.VISIBLE;
            }
        });
        main.findViewById(R.id.rl_mine_manage).performClick();
        waitForStart(SigningManagementActivity.class);

        SigningManagementActivity list = openList();
        View open = row(list.findViewById(R.id.rv_signing_management), "QF-2023-001");
        // The open contract shows its used and total accounts as 2/5, along with its end date.
        assertEquals("2/5", text(open, R.id.tv_signing_account_num_value));
        assertEquals("2027-12-31", text(open, R.id.tv_signing_date_end_value));
        assertEquals("开通", status(list, "QF-2023-001"));
        // The statuses read 开通 for the open contract, 待付款 for the one awaiting payment and 已到期 for
        // the expired one.
        assertEquals("待付款", status(list, "QF-2024-003"));
        assertEquals("已到期", status(list, "QF-2021-004"));

        row(list.findViewById(R.id.rv_signing_management), "QF-2024-003").performClick();
        Intent process = waitForStart(SigningProcessActivity.class);
        // Opening a contract that awaits payment passes state "1" and the contract's server id.
        assertEquals("1", process.getStringExtra("state"));
        assertEquals(contract("QF-2024-003").get("id").getAsString(), process.getStringExtra("contractId"));
    }

    @Test
    public void aNewContractIsSentWithItsPhotosAndThenAwaitsPayment() throws Exception {
        SigningManagementActivity list = openList();
        list.findViewById(R.id.tv_right).performClick();
        final SigningProcessActivity process = openProcess(waitForStart(SigningProcessActivity.class));
        process.findViewById(R.id.tv_submit).performClick();
        // Submitting without a contract number is refused at once with a toast.
        assertEquals("请输入合同号", ShadowToast.getTextOfLatestToast());

        type(process, R.id.et_contract_num, "QF-2025-005");
        pickTwoPhotos(process);
        process.findViewById(R.id.tv_submit).performClick();
        // After a successful submit, the screen hides the form section and shows the payment
        // section.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return process.findViewById(R.id.ll_state2).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, process.findViewById(R.id.ll_state1).getVisibility());
        // The server stores the new contract with status 1 and two photos, and the list then shows
        // it as 待付款.
        assertEquals(1, contract("QF-2025-005").get("status").getAsInt());
        assertEquals(2, contract("QF-2025-005").get("photos").getAsInt());

        list = openList();
        assertEquals("待付款", status(list, "QF-2025-005"));
    }

    @Test
    public void aPhotoDraggedOntoTheBottomBarIsDeleted() throws Exception {
        logIn("unit0001", "123456");
        SigningProcessActivity process = openProcess(new Intent(app, SigningProcessActivity.class).putExtra("state", "0"));
        pickTwoPhotos(process);
        RecyclerView grid = (RecyclerView) process.findViewById(R.id.whgv_signing);
        TextView bar = (TextView) process.findViewById(R.id.tv_delete);
        View cell = grid.getLayoutManager().findViewByPosition(0);
        float x = cell.getLeft() + 10, y = cell.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, x, y, down);
        // Holding the touch for a second without lifting starts a drag of the photo and shows the
        // delete bar with its drag-down hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("向下拖动,进行删除", bar.getText().toString());

        View screen = process.getWindow().getDecorView();
        // Four moves, each a third of the window height further down, carry the photo onto the bar
        // at the bottom; for example, a 2400 px window gives offsets of 800, 1600, 2400 and 3200.
        for (int step = 1; step <= 4; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x, y + step * screen.getHeight() / 3, down);
        }
        // Runs one drawing pass of the whole window into a bitmap before the bar's text is read.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("放开手指,进行删除", bar.getText().toString());
        touch(grid, MotionEvent.ACTION_UP, x, y + 4 * screen.getHeight() / 3, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Releasing over the bar deletes the photo, leaving one photo plus the add cell, and hides
        // the bar.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void reportedPaymentAwaitsThePlatformsReviewWhichOpensTheContract() throws Exception {
        SigningManagementActivity list = openList();
        row(list.findViewById(R.id.rv_signing_management), "QF-2024-003").performClick();
        SigningProcessActivity process = openProcess(waitForStart(SigningProcessActivity.class));
        TextView state = (TextView) process.findViewById(R.id.tv_pay_state_value);
        assertEquals("待付款", state.getText().toString());
        // Reporting payment changes the state to 待确认 and removes the button's click listener, so
        // this screen can't report it a second time.
        process.findViewById(R.id.tv_pay_state_true).performClick();
        waitForValue(state, "待确认");
        assertFalse(process.findViewById(R.id.tv_pay_state_true).hasOnClickListeners());
        // The server now holds status 2, which the list shows as 已付款未审核.
        assertEquals(2, contract("QF-2024-003").get("status").getAsInt());
        list = openList();
        assertEquals("已付款未审核", status(list, "QF-2024-003"));

        // The platform's review, which neither the app nor the server does on its own.
        contract("QF-2024-003").addProperty("status", 3);
        // With status 3 the list shows 开通, and the process screen shows the third section instead
        // of the payment section.
        list = openList();
        assertEquals("开通", status(list, "QF-2024-003"));
        row(list.findViewById(R.id.rv_signing_management), "QF-2024-003").performClick();
        SigningProcessActivity done = openProcess(waitForStart(SigningProcessActivity.class));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_state3).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.ll_state2).getVisibility());
    }

    @Test
    public void helpOpensTheSigningHelpPageAndTheTemplateAddressIsCopied() throws Exception {
        logIn("unit0001", "123456");
        SigningProcessActivity process = openProcess(new Intent(app, SigningProcessActivity.class).putExtra("state", "0"));
        // The help button opens WebInfoActivity titled 签约帮助, on a page served with that title.
        process.findViewById(R.id.tv_right).performClick();
        Intent help = waitForStart(WebInfoActivity.class);
        assertEquals("签约帮助", help.getStringExtra("title"));
        assertTrue(served(help.getStringExtra("url")).contains("<title>签约帮助</title>"));

        process.findViewById(R.id.tv_contract_copy).performClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the app's download string on the clipboard and toasts 已复制.
        assertEquals(app.getString(R.string.download), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theServerRefusesAContractWithoutPhotosATakenNumberAndASecondPayment() throws Exception {
        logIn("unit0001", "123456");
        SigningProcessActivity process = openProcess(new Intent(app, SigningProcessActivity.class).putExtra("state", "0"));
        type(process, R.id.et_contract_num, "QF-2025-006");
        process.findViewById(R.id.tv_submit).performClick();
        // Without photos the submit is refused with 请上传合同照片!; QF-2023-001, already on the server,
        // is refused with 该合同号已提交!, and the form section stays visible.
        waitForToast("请上传合同照片!");
        type(process, R.id.et_contract_num, "QF-2023-001");
        pickTwoPhotos(process);
        process.findViewById(R.id.tv_submit).performClick();
        waitForToast("该合同号已提交!");
        assertEquals(View.VISIBLE, process.findViewById(R.id.ll_state1).getVisibility());

        // The same intent opens two process screens for QF-2024-003; the first report moves it to
        // status 2, so the second is refused because the contract no longer awaits payment.
        Intent pay = new Intent(app, SigningProcessActivity.class).putExtra("state", "1")
                .putExtra("contractId", contract("QF-2024-003").get("id").getAsString());
        openProcess(pay).findViewById(R.id.tv_pay_state_true).performClick();
        // Waits for the first report to reach the server, so the second screen opens on the
        // changed status.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return contract("QF-2024-003").get("status").getAsInt() == 2;
            }
        });
        openProcess(pay).findViewById(R.id.tv_pay_state_true).performClick();
        waitForToast("该合同不是待付款状态!");
    }

    @Test
    public void theAddCellOfAFullGridOpensNoPicker() throws Exception {
        logIn("unit0001", "123456");
        SigningProcessActivity process = openProcess(new Intent(app, SigningProcessActivity.class).putExtra("state", "0"));
        RecyclerView grid = (RecyclerView) process.findViewById(R.id.whgv_signing);
        tap(grid, 0);
        pictures(process, 9);
        shadowOf(Looper.getMainLooper()).idle();
        // The nine pictures delivered after tapping the add cell make ten items: nine photos and
        // the add cell at position 9.
        assertEquals(10, grid.getAdapter().getItemCount());
        // Tapping the add cell of a full grid shows the nine-picture limit instead of starting a
        // picker.
        tap(grid, 9);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
    }
}
