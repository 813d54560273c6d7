/*
 * Tests of how the app handles JPush messages. receive broadcasts the message-received intent with
 * the JSON as its extra, then drains the main looper, so the receiver and the work it posts have
 * run before any assertion. notification() reads only the notification with id 1. push builds a
 * type-1 record through Gson, and stored reads back the list LUserUtil keeps. The tests cover the
 * message tab's order and a news push opening its page, what each push type stores, shows or
 * triggers, and the forced logout.
 */
package com.qf.insect.receiver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.qf.insect.R;
import com.qf.insect.activity.AboutUsActivity;
import com.qf.insect.activity.AccountTestBase;
import com.qf.insect.activity.LoginActivity;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.activity.WebInfoActivity;
import com.qf.insect.fragment.MessageFragment;
import com.qf.insect.model.Config;
import com.qf.insect.model.JPushInfo;
import com.qf.insect.utils.LUserUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: received by the JPush receiver, stored, notified, listed on the message tab. */
public class PushMessageTest extends AccountTestBase {

    private void receive(String json) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, json));
        // Idling runs everything queued on the main looper; without it the receiver's results
        // could still be pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static JPushInfo push(String title, long time) {
        // The title is put into the JSON as it is, so it must hold no quote or backslash.
        return new Gson().fromJson("{\"type\":1,\"title\":\"" + title + "\",\"message\":\"内容\",\"time\":"
                + time + "}", JPushInfo.class);
    }

    private List<JPushInfo> stored() {
        return LUserUtil.getInstance().getPush(app);
    }

    @Test
    public void theMessageTabListsPushesNewestFirstAndANewsPushOpensItsPage() throws Exception {
        logIn("forest01", "123456");
        // Both records are stored before the screen opens; their times differ by 10,000,000,000 ms
        // (about 116 days), and the newer one must be listed first.
        LUserUtil.getInstance().addPush(app, push("旧通知", 1700000000000L));
        LUserUtil.getInstance().addPush(app, push("新通知", 1710000000000L));
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.layout_message).performClick();
        final RecyclerView list = (RecyclerView) page(main, MessageFragment.class).findViewById(R.id.recyclerview);
        // The list fills in after the tab opens, so the test waits for both rows before comparing
        // their order.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(list).containsAll(Arrays.asList("新通知", "旧通知"));
            }
        });
        assertTrue(visibleTexts(list).indexOf("新通知") < visibleTexts(list).indexOf("旧通知"));

        // The type-5 push carries a relative url: its notification must open WebInfoActivity, and
        // the new row must rise to the top of the list.
        receive("{\"type\":5,\"title\":\"春季防治通知\",\"message\":\"请做好监测\",\"url\":\"/app/news/push/1\",\"time\":"
                + System.currentTimeMillis() + "}");
        assertEquals("春季防治通知", notification().extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(WebInfoActivity.class.getName(), opens.getComponent().getClassName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(list).indexOf("春季防治通知") == 0;
            }
        });
        // Clearing the started activities makes nextStarted return what the row's click opens, not
        // an earlier start.
        shadowOf(app).clearNextStartedActivities();
        list.getChildAt(0).performClick();
        Intent news = nextStarted(WebInfoActivity.class);
        // The row's page is Config.URL_SERVER followed by the push's url, and it must match the
        // url the notification would open.
        assertEquals(Config.URL_SERVER + "/app/news/push/1", news.getStringExtra("url"));
        assertEquals(opens.getStringExtra("url"), news.getStringExtra("url"));
    }

    @Test
    public void eachPushTypeIsStoredNotifiedOrPassedOn() throws Exception {
        logIn("forest01", "123456");
        MainActivity main = open(MainActivity.class);
        // The home page's first loads end before the pushes arrive: a loading dialog that closes
        // cancels the app's latest call, which could be the user info a push asks for.
        settle();

        // This push carries no time, yet the stored record must get a time above 0; the
        // notification shows the message and uses the logo icon.
        receive("{\"type\":1,\"title\":\"识别结果\",\"message\":\"您上传的昆虫已识别\"}");
        assertEquals("识别结果", stored().get(0).getTitle());
        assertTrue(stored().get(0).getTime() > 0);
        assertEquals("您上传的昆虫已识别", notification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.logo, notification().getSmallIcon().getResId());

        receive("{\"type\":2,\"title\":\"其他\",\"message\":\"忽略\"}");
        // A type-2 push is not stored: the count stays at 1.
        assertEquals(1, stored().size());

        final long paidUntil = System.currentTimeMillis() + 86400000L;
        // The server's paid time changes first. The type-4 push is stored and also makes the app
        // fetch the user again, which the test waits for by polling until the stored user holds
        // the new time.
        server.account("forest01").addProperty("vipEndTime", paidUntil);
        receive("{\"type\":4,\"title\":\"审核反馈\",\"message\":\"您的权限已开通\"}");
        assertEquals(2, stored().size());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LUserUtil.getInstance().getUser(app).getData().getUser().getVipEndTime() == paidUntil;
            }
        });

        // Under the liaoning_base package a type-6 push is not stored, but it is notified with the
        // logo_ln icon and shows the red point on the main screen.
        usePackageType("liaoning_base");
        receive("{\"type\":6,\"title\":\"虫警消息\",\"message\":\"有人评论了您\",\"url\":\"1\",\"headImg\":\"\"}");
        assertEquals(2, stored().size());
        assertEquals("虫警消息", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.logo_ln, notification().getSmallIcon().getResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_cj_red_point).getVisibility());
    }

    @Test
    public void aForcedLogoutPushSendsTheUserToLoginWithItsMessage() throws Exception {
        logIn("forest01", "123456");
        // A push is stored first, so assertNull(stored()) proves the logout clears the stored
        // pushes.
        LUserUtil.getInstance().addPush(app, push("旧通知", 1700000000000L));
        AboutUsActivity about = open(AboutUsActivity.class);
        // The type-3 push must clear the user, the pushes and the saved alias, and finish the open
        // screen. It must then start LoginActivity with FLAG_ACTIVITY_NEW_TASK.
        receive("{\"type\":3,\"title\":\"下线通知\",\"message\":\"您的试用时长已用完\"}");
        assertNull(LUserUtil.getInstance().getUser(app));
        assertNull(stored());
        assertNull(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(about.isFinishing());
        Intent login = waitForStart(LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Dialogs are reset before the login screen opens with that intent, so the collected
        // messages come only from it, and one of them must be the push's text.
        ShadowDialog.reset();
        open(LoginActivity.class, login);
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        assertTrue(messages.contains("您的试用时长已用完"));
    }
}
