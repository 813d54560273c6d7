package com.qf.insect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qf.insect.model.Config;
import com.qf.insect.model.UserInfo;
import com.qf.insect.stub.StubServer;
import com.qf.insect.utils.LUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        server = new StubServer().start(0);
        Config.URL_SERVER = server.url();
        Config.BASE_URL = Config.URL_SERVER + "/app/";
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds (the server answers on other threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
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
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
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
