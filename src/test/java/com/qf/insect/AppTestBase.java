package com.qf.insect;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.insect.activity.LoginActivity;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.fragment.MainFragment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server for each test and points the app at it, as the app's own start does with
 * Config; the helpers the tests share: waiting for the server's answers, reading and filling what a
 * screen shows, answering pickers, and acting on the server as the app or another phone would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    protected Application app;
    private final List<Activity> screens = new ArrayList<>();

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

    /**
     * Ends the test with nothing left that could post to the main looper after it: the countdowns
     * the screens started are stopped, then the main looper runs until the server, the app's HTTP
     * calls and the threads they post from are all done, and only then does the server stop. A post
     * that came later would run in the next test's start, before its application is there.
     */
    @After
    public void stopServer() throws Exception {
        stopTimers();
        final ShadowLooper looper = shadowOf(Looper.getMainLooper());
        final int[] quietChecks = new int[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Runs the frames and short delays too, which can start more work.
                looper.idleFor(Duration.ofMillis(20));
                Thread.sleep(30);
                quietChecks[0] = looper.isIdle() && quiet(100) ? quietChecks[0] + 1 : 0;
                return quietChecks[0] == 2;
            }
        });
        server.stop();
    }

    /** Stops the timers of the screens this test opened: a countdown ticks on after its screen closes. */
    private void stopTimers() throws IllegalAccessException {
        List<Object> owners = new ArrayList<Object>(screens);
        for (Activity screen : screens) {
            if (screen instanceof FragmentActivity) {
                owners.addAll(((FragmentActivity) screen).getSupportFragmentManager().getFragments());
            }
        }
        for (Object owner : owners) {
            for (Class<?> type = owner.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == Timer.class) {
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(owner);
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * The threads other than the main one that are running the app's code, an HTTP call or a
     * picture load; each can post to the main looper when it is done. OkHttp names the thread of a
     * call after its address until the callback has returned. Only the threads that run app work
     * (its own, its timers' and executors', Glide's) are read further, and those waiting for work
     * are idle: the app code waits on nothing.
     */
    private static List<String> busyThreads() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 100];
        List<String> busy = new ArrayList<>();
        for (int i = root.enumerate(threads) - 1; i >= 0; i--) {
            String name = threads[i].getName();
            if (name.startsWith("OkHttp http")) {
                busy.add(name);
            } else if (name.matches("(Thread|Timer|pool|glide-source|glide-disk-cache|AsyncTask)\\W.*")
                    && threads[i].getState() != Thread.State.WAITING) {
                for (StackTraceElement frame : threads[i].getStackTrace()) {
                    String type = frame.getClassName();
                    if (type.startsWith("com.qf.insect.") && !type.startsWith("com.qf.insect.stub.")
                            || type.startsWith("com.bumptech.glide.load.engine.DecodeJob")) {
                        busy.add(name + " at " + frame);
                        break;
                    }
                }
            }
        }
        return busy;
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
                return quiet(100);
            }
        });
    }

    /**
     * Lets the main looper run until the condition holds (the server answers on other threads).
     * Before each task the screens run, every request on its way is answered, and so the latest
     * request that the app's loading dialog cancels when it closes is one already done: a task
     * that ran while an earlier request was still out could cancel it, as a slow network can. The
     * server holds what a task sends until the task has run, so that a request the task sends and
     * its closing dialog cancels ends cancelled, not cut off in its answer, however busy the machine.
     */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            waitForAnswers(end);
            while (!looper.isIdle() && System.currentTimeMillis() < end) {
                LCallManager.mCall = null;
                server.hold(true);
                try {
                    looper.runOneTask();
                } finally {
                    server.hold(false);
                }
                waitForAnswers(end);
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; still running: " + busyThreads());
    }

    private void waitForAnswers(long end) throws InterruptedException {
        do {
            Thread.sleep(5);
        } while (!quiet(25) && System.currentTimeMillis() < end);
    }

    /**
     * True when the server has answered every request this long ago and no thread is still taking
     * in an answer: a callback that ran later could post to the main looper after the wait, and a
     * loading dialog it closes would cancel the app's latest call.
     */
    private boolean quiet(long ms) {
        return server.quiet(ms) && busyThreads().isEmpty();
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
        UserInfo user = signIn(userName, password);
        LUserUtil.getInstance().setUser(app, user);
        return user;
    }

    /** Logs in through the server's own login action, as another phone would: nothing is stored here. */
    protected static UserInfo signIn(String userName, String password) throws IOException {
        String json = new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + "common/user/login")
                .post(new FormBody.Builder().add("userName", userName).add("password", password).build())
                .build()).execute().body().string();
        return new Gson().fromJson(json, UserInfo.class);
    }

    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        return open(screen, null);
    }

    /**
     * Opens the screen once the answers on their way are taken in, so that none closes a loading
     * dialog while it opens; the server holds its answers until the screen is up, and the screen
     * takes in what it loads before the test goes on, as a user waits for a screen to fill.
     */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        takeInAnswers();
        server.hold(true);
        T opened;
        try {
            opened = Robolectric.buildActivity(screen, intent).setup().get();
            screens.add(opened);
        } finally {
            server.hold(false);
        }
        takeInAnswers();
        return opened;
    }

    /** Runs the main looper until the server has answered every request and the screens took the answers in. */
    protected void takeInAnswers() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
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

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The first shown view under this one whose text is this, or null. */
    protected static View withText(View view, String text) {
        return find(view, text, false);
    }

    /** The first shown empty field under this view whose hint is this, or null. */
    protected static TextView withHint(View view, String hint) {
        return (TextView) find(view, hint, true);
    }

    private static View find(View view, String text, boolean hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (hint ? tv.getText().length() == 0 && tv.getHint() != null && text.equals(tv.getHint().toString())
                    : text.equals(tv.getText().toString())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row under this view that shows this text. */
    protected static View row(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The row at a position of a list on the screen, once it is shown. */
    protected View row(Activity screen, int list, final int position) throws Exception {
        final RecyclerView rv = (RecyclerView) screen.findViewById(list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list laid out on a tall screen, so that its rows are there to be read. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Baidu map of a map screen. */
    protected static BaiduMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.mmap)).getMap();
    }

    /** Taps a tile of the main screen's menu grid. */
    protected static void tapTile(MainActivity main, int position) {
        AdapterView<?> grid = (AdapterView<?>) fragment(main, MainFragment.class).getView().findViewById(R.id.gv_main);
        grid.performItemClick(null, position, position);
    }

    /** Opens the main screen, lets its first loads end, taps a tile and opens the screen it starts. */
    protected <T extends Activity> T openFromHome(int tile, Class<T> screen) throws Exception {
        MainActivity main = open(MainActivity.class);
        settle();
        tapTile(main, tile);
        return open(screen, waitForStart(screen));
    }

    /** The next screen the app started, which must be this one. */
    protected Intent nextStarted(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected void waitForText(final View root, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(root, text) != null;
            }
        });
    }

    protected void waitForValue(final TextView view, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    protected void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** Waits until the list shows the text, and taps its row. */
    protected void tapRow(View list, String text) throws Exception {
        waitForText(list, text);
        row(list, text).performClick();
    }

    /** Waits until the screen closes and returns its result code. */
    protected int waitForResult(final Activity screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        return shadowOf(screen).getResultCode();
    }

    /** Waits until a popup window shows, and answers it. */
    protected PopupWindow waitForPopup() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Waits until an alert dialog shows whose title starts with this text, and answers it. */
    protected AlertDialog waitForAlert(final String titleStart) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && shadowOf(dialog).getTitle().toString().startsWith(titleStart);
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Builds the app as the given package (the "package_type" meta-data, e.g. "liaoning_base"). */
    protected void usePackageType(String packageType) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("package_type", packageType);
    }

    /** Takes the phone off the network. */
    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Puts a camera app on the phone. The FileProvider the app hands the camera keeps its roots in a
     * static cache, which outlives the test that filled it with its (deleted) cache folder: it is
     * emptied, so the provider starts afresh.
     */
    protected void installCamera() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** Writes a small JPEG (a dark spot on this colour) to the file, as a camera or the gallery hands it over. */
    public static File jpeg(File file, int rgb) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.BLACK);
        g.fillOval(20, 12, 24, 24);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A small picture of this name in the app's files, as a picker hands it over. */
    protected File picture(String name) throws IOException {
        return jpeg(new File(app.getCacheDir(), name), 0x88aa44);
    }

    /** Answers the picker a screen just opened with new pictures. */
    protected void pictures(Activity screen, int count) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            Uri uri = Uri.fromFile(picture("pic_" + System.nanoTime() + ".jpg"));
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Taps a photo button, picks pictures and waits until the button counts them. */
    protected void pickPhotos(final Activity screen, final int button, int count, final String shown) throws Exception {
        screen.findViewById(button).performClick();
        pictures(screen, count);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.equals(text(screen, button));
            }
        });
    }

    /** Taps a category field and answers as ExSelectDiseaseActivity does. */
    protected static void pickCategory(Activity screen, int field, String name) {
        screen.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("type", name));
    }

    /** Confirms the "是否缓存到本地?" question and waits until the draft is written. */
    protected void confirmCaching(Activity screen) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForResult(screen);
    }

    /** Taps "确定" on the dialog shown last. */
    protected static void confirmDialog() {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** The page the server serves at this address. */
    protected static String served(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** The picture the server serves at this address, or null when it serves none. */
    protected static BufferedImage servedPicture(String url) throws IOException {
        return ImageIO.read(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().byteStream());
    }

    /** A form of the fields given as name, value, ... */
    protected static FormBody form(String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return form.build();
    }

    /** Sends an action as this user, with the user's access token as the app sends it; the server's answer. */
    protected static JsonObject send(UserInfo user, String action, RequestBody body) throws IOException {
        String json = new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + action)
                .header("accessToken", user.getData().getAccessToken()).post(body).build()).execute().body().string();
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** Sends a form (name, value, ...) as the stored user, as the app's plain requests do; the server's answer. */
    protected JsonObject post(String action, String... fields) throws IOException {
        return send(LUserUtil.getInstance().getUser(app), action, form(fields));
    }

    /** Uploads a sheet as the stored user, as the app's multipart upload does; the server's answer. */
    protected JsonObject upload(String action, int workPhotos, int insectPhotos, String... fields) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (int i = 0; i < workPhotos + insectPhotos; i++) {
            File file = picture("upload" + i + ".jpg");
            body.addFormDataPart(i < workPhotos ? "workPhoto" : "insectPhoto", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        return send(LUserUtil.getInstance().getUser(app), action, body.build());
    }
}
