/*
 * Registers accounts through the login screen's register link. The test fills either the unit form
 * or the personal form, each a fragment of RegistActivity, and submits it to the test server. The
 * unit test picks an area in a popup of picker wheels built from the server's "areas" tree, then
 * checks the area string, nickname, account type, address and contact that the server stored. A
 * third test walks the field checks in the order the forms report them, then the server's refusal
 * of an account name that already exists.
 */
package com.qf.insect.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.fragment.regist.PrivateFragment;
import com.qf.insect.fragment.regist.UnitFragment;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.weight.PickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registering a unit account (with its area picked from the server's list) or a personal one. */
public class RegisterTest extends AccountTestBase {

    /**
     * Taps the register link on the login screen, then opens RegistActivity with the intent that
     * the tap started.
     */
    private RegistActivity openRegister() throws Exception {
        open(LoginActivity.class).findViewById(R.id.tv_regist).performClick();
        return open(RegistActivity.class, waitForStart(RegistActivity.class));
    }

    /** Taps the row below the middle of a picker wheel, which turns it one item on. */
    private static void tapNextRow(PickerView picker) {
        // Places the touch a fifth of the height below the centre; for example, a 500 px wheel
        // gives y = 250 + 100 = 350.
        float y = picker.getHeight() / 2f + picker.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A down and an up 50 ms apart at one point make a tap, and idling the main looper for a
        // second lets the wheel settle on the next item.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads the "name" string of one area object in the server's tree.
     */
    private static String name(JsonElement area) {
        return area.getAsJsonObject().get("name").getAsString();
    }

    /**
     * Returns the first entry of an area's "children" array, which the lower wheels show after the
     * wheel above them changes.
     */
    private static JsonElement child(JsonElement area) {
        return area.getAsJsonObject().getAsJsonArray("children").get(0);
    }

    @Test
    public void aUnitRegistersWithItsAreaPickedFromTheServersList() throws Exception {
        View unit = page(openRegister(), UnitFragment.class);
        type(unit, R.id.et_unit_name, "沈阳林业站");
        type(unit, R.id.et_contact, "024-88886666");
        unit.findViewById(R.id.layout_area).performClick();
        ViewGroup sheet = (ViewGroup) waitForPopup().getContentView();
        // The pickers sit in the third child of the sheet's first child, with the province wheel
        // first and the city wheel second.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) sheet.getChildAt(0)).getChildAt(2);
        PickerView province = (PickerView) pickers.getChildAt(0);
        JsonArray areas = server.data().getAsJsonArray("areas");
        assertEquals(name(areas.get(0)), province.getText());
        // Turning the province wheel one row selects the second province, and the lower wheels
        // reset to its first city and district.
        tapNextRow(province);
        JsonElement second = areas.get(1);
        JsonElement city = child(second);
        // Joins the province, city and district names with hyphens, the form used by both the area
        // field and the stored address.
        String picked = name(second) + "-" + name(city) + "-" + name(child(city));
        assertEquals(name(city), ((PickerView) pickers.getChildAt(1)).getText());
        withText(sheet, "确定").performClick();
        assertEquals(picked, text(unit, R.id.tv_area));
        // Opening the area popup again and dismissing it without confirming must keep the picked
        // area, which the stored address below confirms.
        unit.findViewById(R.id.layout_area).performClick();
        waitForPopup().dismiss();

        type(unit, R.id.et_account, "sylyz01");
        type(unit, R.id.et_pwd, "abc123");
        type(unit, R.id.et_pwd_again, "abc123");
        unit.findViewById(R.id.tv_commit).performClick();
        waitForStart(MainActivity.class);
        assertEquals("沈阳林业站", LUserUtil.getInstance().getUser(app).getData().getUser().getNickName());
        JsonObject account = server.account("sylyz01");
        // A unit registration is stored with type 2, while the personal one below is stored with
        // type 1.
        assertEquals(2, account.get("type").getAsInt());
        assertEquals(picked, account.get("address").getAsString());
        assertEquals("024-88886666", account.get("phoneNumber").getAsString());
    }

    @Test
    public void aPersonRegistersAnAccountOfTheirOwn() throws Exception {
        RegistActivity regist = openRegister();
        regist.findViewById(R.id.tv_center_right).performClick();
        View person = page(regist, PrivateFragment.class);
        type(person, R.id.et_account_name, "ranger88");
        type(person, R.id.et_pwd, "abc123");
        type(person, R.id.et_pwd_again, "abc123");
        person.findViewById(R.id.tv_commit).performClick();
        waitForStart(MainActivity.class);
        assertEquals("ranger88", LUserUtil.getInstance().getUser(app).getData().getUser().getNickName());
        assertEquals(1, server.account("ranger88").get("type").getAsInt());
    }

    @Test
    public void theFormsCheckTheirFieldsAndAnAccountNameIsTakenOnce() throws Exception {
        RegistActivity regist = openRegister();
        View unit = page(regist, UnitFragment.class);
        unit.findViewById(R.id.tv_commit).performClick();
        // Each submit reports the first failing check in this order: unit name, then contact
        // format, then area.
        assertEquals("请填写单位名称!", ShadowToast.getTextOfLatestToast());
        type(unit, R.id.et_unit_name, "沈阳林业站");
        type(unit, R.id.et_contact, "12345");
        unit.findViewById(R.id.tv_commit).performClick();
        // "12345" fails as a phone or landline number, while the mobile number below passes.
        assertEquals("请输入正确的手机号或座机号!", ShadowToast.getTextOfLatestToast());
        type(unit, R.id.et_contact, "13912345678");
        unit.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择地区!", ShadowToast.getTextOfLatestToast());

        View person = page(regist, PrivateFragment.class);
        type(person, R.id.et_account_name, "林业01");
        person.findViewById(R.id.tv_commit).performClick();
        // An account name with characters other than digits and letters is refused with a toast.
        assertEquals("登录帐号仅限输入数字与字母!", ShadowToast.getTextOfLatestToast());
        type(person, R.id.et_account_name, "forest01");
        type(person, R.id.et_pwd, "abc123");
        type(person, R.id.et_pwd_again, "abc123");
        person.findViewById(R.id.tv_commit).performClick();
        // forest01 already exists on the test server, so the server refuses it and no user is
        // saved locally.
        waitForToast("该帐号已存在!");
        assertNull(LUserUtil.getInstance().getUser(app));
    }
}
