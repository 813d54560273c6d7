package com.qf.insect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qf.insect.activity.LoginActivity;
import com.qf.insect.model.Config;
import com.qf.insect.model.UserInfo;
import com.qf.insect.stub.StubServer;
import com.qf.insect.utils.LCallManager;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.weight.CustomProDialog;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server for each test and points the app at it, as the app's own start does with
 * Config; helpers to wait for the server's answers and to read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Screens of earlier tests are never destroyed: a new event bus and login notices keep
        // them from reacting to this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        LoginActivity.isShowToken = false;
        LoginActivity.isShowTime = false;
        LoginActivity.isShowDia = false;
        server = new StubServer().start(0);
        Config.URL_SERVER = server.url();
        Config.BASE_URL = Config.URL_SERVER + "/app/";
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() throws Exception {
        // Lets the answers still on their way reach the screens, so that none arrives after the test.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !server.quiet(150); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the server has answered every request and no loading dialog shows. */
    protected void settle() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof CustomProDialog && d.isShowing()) {
                        return false;
                    }
                }
                return server.quiet(100);
            }
        });
    }

    /**
     * Lets the main looper run until the condition holds (the server answers on other threads).
     * Before each task the screens run, every request on its way is answered, and so the latest
     * request that the app's loading dialog cancels when it closes is one already done: a task
     * that ran while an earlier request was still out could cancel it, as a slow network can.
     */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            waitForAnswers(end);
            while (!looper.isIdle() && System.currentTimeMillis() < end) {
                LCallManager.mCall = null;
                looper.runOneTask();
                waitForAnswers(end);
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private void waitForAnswers(long end) throws InterruptedException {
        do {
            Thread.sleep(5);
        } while (!server.quiet(25) && System.currentTimeMillis() < end);
    }

    protected void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The next screen the app started, or fails. */
    protected Intent waitForStart(final Class<? extends Activity> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                        started[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return started[0];
    }

    /** Logs in through the server's own login action and stores the user as LoginActivity does. */
    protected UserInfo logIn(String userName, String password) throws Exception {
        String json = new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + "common/user/login")
                .post(new FormBody.Builder().add("userName", userName).add("password", password).build())
                .build()).execute().body().string();
        UserInfo user = new Gson().fromJson(json, UserInfo.class);
        LUserUtil.getInstance().setUser(app, user);
        return user;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Opens the screen; the server holds its answers until the screen is up (see waitUntil). */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        server.hold(true);
        try {
            return Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            server.hold(false);
        }
    }

    /** The texts a person sees on a screen, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
