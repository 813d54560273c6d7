/*
 * Runs the app's five-tab main screen: a MyViewPager of five fragments driven by a bottom bar of
 * clickable tab layouts whose icons and labels are recolored on each tap. findViewById does the
 * setup. It binds the views, registers for EventBus events, sets the push alias, uses the
 * package_type manifest metadata to choose which server calls to make, and on first run shows a
 * one-time agreement dialog. Requests go through the base class's getDataTask or getDataTokenTask
 * with JSON bodies built by the get...JSONObject methods. Push events can show a red point on tab
 * 3, and opening that tab hides it. Back must be pressed twice to quit, and onDestroy stops
 * tracking and location.
 */
package com.qf.insect.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.qf.insect.R;
import com.qf.insect.adapter.MyFragmentPageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.fragment.DiscernFragment;
import com.qf.insect.fragment.InsectRecordFragment;
import com.qf.insect.fragment.MainFragment;
import com.qf.insect.fragment.MessageFragment;
import com.qf.insect.fragment.MineFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.JPushInfo;
import com.qf.insect.model.VersionModel;
import com.qf.insect.service.TrackOfflineService;
import com.qf.insect.service.TrackOnLineService;
import com.qf.insect.service.TrackService;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.weight.GuideView.GuideRelativeLayout;
import com.qf.insect.weight.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The five tabs each have an icon, a label and a clickable layout. Together they make up the
     * bottom bar. ButterKnife.inject in findViewById fills these fields, so they are null before
     * that call.
     */
    @InjectView(R.id.iv_main)
    ImageView ivMain;
    @InjectView(R.id.tv_main)
    TextView tvMain;
    @InjectView(R.id.layout_main)
    RelativeLayout layoutMain;
    @InjectView(R.id.iv_message)
    ImageView ivMessage;
    @InjectView(R.id.tv_message)
    TextView tvMessage;
    @InjectView(R.id.layout_message)
    RelativeLayout layoutMessage;
    @InjectView(R.id.iv_discern)
    ImageView ivDiscern;
    @InjectView(R.id.tv_discern)
    TextView tvDiscern;
    @InjectView(R.id.layout_discern)
    RelativeLayout layoutDiscern;
    @InjectView(R.id.iv_chongj)
    ImageView ivChongj;
    @InjectView(R.id.tv_chongj)
    TextView tvChongj;
    @InjectView(R.id.layout_chongj)
    RelativeLayout layoutChongj;
    @InjectView(R.id.iv_mine)
    ImageView ivMine;
    @InjectView(R.id.tv_mine)
    TextView tvMine;
    @InjectView(R.id.layout_mine)
    RelativeLayout layoutMine;
    /**
     * Page indexes 0 to 4 follow the order of mFragmentList and the setCurrentItem calls in
     * onClick.
     */
    @InjectView(R.id.id_viewpager)
    MyViewPager idViewpager;
    /**
     * Hidden when tab 3 is opened and shown again by an EventMain of type "14".
     */
    @InjectView(R.id.tv_cj_red_point)
    TextView tv_cj_red_point;


    /**
     * Fragments in tab order: main, message, discern, insect record, mine.
     */
    private List<Fragment> mFragmentList;

    /**
     * A new empty list is created each time findViewById runs. showGuide reads entries 0, 2 and 1
     * from it, so it needs at least three views by the time the guide overlay is tapped.
     */
    public static List<View> list;

    /**
     * Stays null if the metadata lookup fails, and the later check treats null the same as "base".
     */
    private String packageType;

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_main);
        //将Activity加入容器
        MyApplication.getInstance().addActivity(this);
    }


    @Override
    public void findViewById() {
        // Reads the package_type value from the manifest metadata. A NameNotFoundException is only
        // printed, so setup goes on without it.
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            packageType = appInfo.metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Both calls must come before any view field is used or any event can arrive. The EventBus
        // registration is undone in onDestroy.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);

        list = new ArrayList<>();

        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(0, new MainFragment());
        mFragmentList.add(1, new MessageFragment());
        mFragmentList.add(2, new DiscernFragment());
        mFragmentList.add(3, new InsectRecordFragment());
        mFragmentList.add(4, new MineFragment());

        // The offscreen limit equals the fragment count (5). This keeps all the other pages alive
        // instead of recreating them on each tab switch.
        idViewpager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), mFragmentList));
        idViewpager.setOffscreenPageLimit(mFragmentList.size());

        // Starts with tab 0 highlighted, which matches the pager's default page 0.
        bottomColorInit();
        ivMain.setImageResource(R.drawable.tab_shouye_pre);
        tvMain.setTextColor(getResources().getColor(R.color.tab_pre));

        // Sets the logged-in user's id as the push alias, passing it both as the numeric argument
        // and as its string form.
        JPushInterface.setAlias(MainActivity.this, LUserUtil.getInstance().getUser(MainActivity.this).getData().getUser().getId(), LUserUtil.getInstance().getUser(MainActivity.this).getData().getUser().getId() + "");


        //判断包类型 确定是否执行检查版本操作
        if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
            // Reached when packageType is null, empty or "base", which checks the version with
            // appType "1". A "liaoning_base" package first records the login and then checks with
            // "3". Any other value makes neither call.
            getCheckVersion("1");
        } else if (packageType.equals("liaoning_base")) {
            //获取用户登录日志记录
            getLoginLog();

            getCheckVersion("3");
        }

        //索引推送
        indexPush();
        // The flag defaults to true when it has never been stored, so only a fresh install sees
        // the dialog.
        SharedPreferences sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);

        // 获取Editor对象
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 判断是否是第一次开启应用
        if (isFirstRun) {
            // 将下次进入的值设置为false,并提交
            editor.putBoolean("isFirstRun", false);
            // The flag is committed before the dialog shows. The dialog therefore appears only
            // once, even if the user cancels or the app is closed while it is open.
            editor.commit();
            // The text view is the dialog body. Tapping anywhere on it opens HideAboutActivity,
            // not just the underlined titles.
            final TextView tv_content = new TextView(this);
            tv_content.setText(Html.fromHtml("请务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供账号安全登录功能，昆虫识别等服务。我们需要收集你的设备信息、地理位置、相机、读写手机存储等个人信息，你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n" +
                    "你可阅读<u><font color=\"#00aaff\">《服务协议》</font></u>和<u><font color=\"#00aaff\">《隐私政策》</font></u>了解详细信息。如你同意，请点击“同意”开始接受我们的服务"));

            tv_content.setPadding((int) getResources().getDimension(R.dimen.x45), (int) getResources().getDimension(R.dimen.y35), (int) getResources().getDimension(R.dimen.x45), 0);
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling
            // it a second time.
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.y38));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("服务协议和隐私政策");
            builder.setView(tv_content);

            // Both buttons only dismiss the dialog. The user's choice is not stored or acted on.
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("同意",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();

            // Attached after show() and still applies, because the dialog uses this same view
            // instance.
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity(HideAboutActivity.class);
                }
            });

        }


    }

    @Override
    public void setListener() {
        // All five tab layouts share the single onClick below, which tells them apart by view id.
        layoutMain.setOnClickListener(this);
        layoutMessage.setOnClickListener(this);
        layoutDiscern.setOnClickListener(this);
        layoutChongj.setOnClickListener(this);
        layoutMine.setOnClickListener(this);
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Returns null; this screen builds its request bodies with the dedicated methods below
        // instead.
        return null;
    }

    /**
     * Produces {"action":"common/version","appType":appType}, where appType is "1" or "3" as
     * chosen in findViewById.
     */
    public JSONObject getVerJSONObject(String appType) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "common/version");
        jsonObject.put("appType", appType);
        return jsonObject;
    }

    /**
     * 检查版本
     */
    private void getCheckVersion(String appType) {

        try {
            // The response is parsed in the callback. The building or sending of the request
            // throws only into the outer catch, which prints it.
            getDataTask(getVerJSONObject(appType), new CallResultback() {
                @Override
                public void onResponse(String result) {

                    try {
                        System.out.println("版本更新=========" + result);
                        VersionModel versionModel = fromJosn(result, null, VersionModel.class);
                        // An update prompt appears only for code 200 and a strictly newer server
                        // versionCode. For example, server 12 with local 11 prompts, while 11 with
                        // 11 does nothing.
                        if (versionModel.code == 200) {
                            VersionModel.Data.Version version = versionModel.getData().getVersion();
                            int version_local = LFormat.getVersion(MainActivity.this);
                            if (version.getVersionCode() > version_local) {
                                LFormat.showUpdataVer(MainActivity.this, version.getVersionName(), version.getVersionDesc(), version.getVersionUrl());
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors or missing fields in the response are printed and otherwise
                        // ignored.
                        e.printStackTrace();
                    }
                }

                // Failures are ignored, with no retry or message.
                @Override
                public void onFailure(int errCode) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current user's id and the device identifier from LFormat.getNewImei.
     */
    public JSONObject getIndexPushJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "common/index/push");
        jsonObject.put("userId", LUserUtil.getInstance().getUser(MainActivity.this).getData().getUser().getId());
        jsonObject.put("imei", LFormat.getNewImei(MainActivity.this));

        return jsonObject;
    }

    /**
     * 索引推送
     */
    private void indexPush() {

        try {
            getDataTask(getIndexPushJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String result) {

                    try {
                        // The response is only printed; nothing on screen depends on it.
                        System.out.println("indexpush=========" + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errCode) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body holds only the action. It is sent with getDataTokenTask rather than getDataTask.
     */
    public JSONObject getLoginLogJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "common/liaoning/user/login/log");
        return jsonObject;
    }

    /**
     * 用户登录日志记录
     */
    private void getLoginLog() {
        try {
            getDataTokenTask(getLoginLogJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String result) {

                    try {
                        // The response is only printed.
                        System.out.println("登录日志记录=========" + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errCode) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Each tab branch first resets the whole bar with bottomColorInit, then highlights its own
        // tab and jumps the pager without animation.
        switch (v.getId()) {
            case R.id.layout_main:
                bottomColorInit();
                ivMain.setImageResource(R.drawable.tab_shouye_pre);
                tvMain.setTextColor(getResources().getColor(R.color.tab_pre));
                idViewpager.setCurrentItem(0, false);
                break;
            case R.id.layout_message:
                bottomColorInit();
                ivMessage.setImageResource(R.drawable.tab_xiaoxi_pre);
                tvMessage.setTextColor(getResources().getColor(R.color.tab_pre));
                idViewpager.setCurrentItem(1, false);
                break;
            case R.id.layout_discern:

                // On Android 6.0 and above, the discern tab needs fine location permission before
                // it opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 14 is the value onRequestPermissionsResult checks.
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 14);// 自定义的code
                        // Returns without switching tabs, so after granting the user must tap the
                        // tab again.
                        return;
                    }
                }

                bottomColorInit();
                // Only the label is recolored for this tab. Neither this branch nor
                // bottomColorInit changes ivDiscern.
                tvDiscern.setTextColor(getResources().getColor(R.color.tab_pre));
                idViewpager.setCurrentItem(2, false);
                break;
            case R.id.layout_chongj:
                bottomColorInit();
                ivChongj.setImageResource(R.drawable.tab_chongji_pre);
                tvChongj.setTextColor(getResources().getColor(R.color.tab_pre));
                idViewpager.setCurrentItem(3, false);

                //设置红点不可见
                tv_cj_red_point.setVisibility(View.GONE);
                break;
            case R.id.layout_mine:
                bottomColorInit();
                ivMine.setImageResource(R.drawable.tab_wode_pre);
                tvMine.setTextColor(getResources().getColor(R.color.tab_pre));
                idViewpager.setCurrentItem(4, false);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化底部导航颜色
     */
    private void bottomColorInit() {
        // Puts every tab's icon and label in the normal state so that only one tab looks selected
        // after the caller highlights its own. The discern label is reset but not its icon.
        ivMain.setImageResource(R.drawable.tab_shouye_n);
        tvMain.setTextColor(getResources().getColor(R.color.tab_n));
        ivMessage.setImageResource(R.drawable.tab_xiaoxi_n);
        tvMessage.setTextColor(getResources().getColor(R.color.tab_n));
        tvDiscern.setTextColor(getResources().getColor(R.color.tab_n));
        ivChongj.setImageResource(R.drawable.tab_chongji_n);
        tvChongj.setTextColor(getResources().getColor(R.color.tab_n));
        ivMine.setImageResource(R.drawable.tab_wode_n);
        tvMine.setTextColor(getResources().getColor(R.color.tab_n));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Acts only on request code 14. An empty grantResults, as when the request is interrupted,
        // shows no dialog. A denial shows a dialog that points the user to the app's permission
        // settings.
        if (requestCode == 14) {
            if (grantResults.length != 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    LFormat.showPermisDialog(this, "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启位置信息权限，以正常使用内部功能");
                }
            }
        }

        // The superclass is called for every request code, including 14.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Time of the last back press that showed the hint. It is static, so it keeps its value across
     * instances of this activity.
     */
    public static long EXIT_TIME = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With EXIT_TIME 0, a press at 10000 ms shows the hint and stores 10000. A second
            // press at 11500 ms gives 1500, which is not over 2000, so the app exits. A second
            // press at 12500 ms would show the hint again.
            if (System.currentTimeMillis() - EXIT_TIME > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                EXIT_TIME = System.currentTimeMillis();
            } else {
                //彻底关闭app
                MyApplication.getInstance().exit();
            }
            // Back is consumed on both presses, so the activity is never finished by the default
            // back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering from EventBus stops onEventMainThread from being called after the activity
        // is gone. The three tracking services and the location client are then stopped.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        //停止定位server
        LFormat.stopService(MainActivity.this, TrackService.class);
        //离线采集定位
        LFormat.stopService(MainActivity.this, TrackOfflineService.class);
        //在线采集定位
        LFormat.stopService(MainActivity.this, TrackOnLineService.class);

        //释放定位
        LBaiduLocUtil.getInstance().stopLocation();
    }

    /**
     * 首次引导
     */
    private GuideRelativeLayout guideRelativeLayout;
    /**
     * Guide step from 1 to 4. showGuide resets it to 1, and each tap on the overlay moves it
     * forward.
     */
    private int type = 1;

    /**
     * Shows the first step of the guide, which spotlights the discern tab with padding from the
     * dimension resources. The same iknow image is reused in every later step.
     */
    private void showGuide() {
        type = 1;
        ImageView imv1 = new ImageView(MainActivity.this);
        imv1.setImageResource(R.drawable.text1);
        ImageView iknow = new ImageView(MainActivity.this);
        iknow.setImageResource(R.drawable.iknow);

        guideRelativeLayout = new GuideRelativeLayout(MainActivity.this);
        guideRelativeLayout.setTargetView(layoutDiscern, (int) getResources().getDimension(R.dimen.x60), (int) getResources().getDimension(R.dimen.y10), (int) getResources().getDimension(R.dimen.x60), (int) getResources().getDimension(R.dimen.y10));
        guideRelativeLayout.addViewCustom(imv1, (int) getResources().getDimension(R.dimen.x860), GuideRelativeLayout.Direction.BOTTOM, (int) getResources().getDimension(R.dimen.y190));
        guideRelativeLayout.addViewCustom(iknow, (int) getResources().getDimension(R.dimen.x255), GuideRelativeLayout.Direction.RIGHT_BOTTOM, 0);
        guideRelativeLayout.show();

        guideRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps 2 and 3 spotlight list entries 0 and 2 and then entry 1, each time
                // clearing the previous content with removeAll. Step 4 removes the overlay.
                if (type == 1) {
                    type = 2;
                    ImageView imv2 = new ImageView(MainActivity.this);
                    imv2.setImageResource(R.drawable.text2);
                    guideRelativeLayout.removeAll();
                    guideRelativeLayout.setTargetView(list.get(0), 0, 0, 0, 0);
                    guideRelativeLayout.addViewCustom(imv2, (int) getResources().getDimension(R.dimen.x860), GuideRelativeLayout.Direction.TOP, (int) getResources().getDimension(R.dimen.y210));
                    guideRelativeLayout.addViewCustom(iknow, (int) getResources().getDimension(R.dimen.x255), GuideRelativeLayout.Direction.RIGHT_BOTTOM, 0);
                    guideRelativeLayout.show();
                } else if (type == 2) {
                    type = 3;
                    ImageView imv3 = new ImageView(MainActivity.this);
                    imv3.setImageResource(R.drawable.text3);
                    guideRelativeLayout.removeAll();
                    guideRelativeLayout.setTargetView(list.get(2), 0, 0, 0, 0);
                    guideRelativeLayout.addViewCustom(imv3, (int) getResources().getDimension(R.dimen.x680), GuideRelativeLayout.Direction.TOP, (int) getResources().getDimension(R.dimen.y580));
                    guideRelativeLayout.addViewCustom(iknow, (int) getResources().getDimension(R.dimen.x255), GuideRelativeLayout.Direction.RIGHT_BOTTOM, 0);
                    guideRelativeLayout.show();
                } else if (type == 3) {
                    type = 4;
                    ImageView imv4_1 = new ImageView(MainActivity.this);
                    imv4_1.setImageResource(R.drawable.text4_1);
                    ImageView imv4_2 = new ImageView(MainActivity.this);
                    imv4_2.setImageResource(R.drawable.text4_2);
                    guideRelativeLayout.removeAll();
                    guideRelativeLayout.setTargetView(list.get(1), 0, 0, 0, 0);
                    guideRelativeLayout.addViewCustom(imv4_1, (int) getResources().getDimension(R.dimen.x800), GuideRelativeLayout.Direction.TOP, (int) getResources().getDimension(R.dimen.y190));
                    guideRelativeLayout.addViewCustom(imv4_2, (int) getResources().getDimension(R.dimen.x810), GuideRelativeLayout.Direction.BOTTOM, (int) getResources().getDimension(R.dimen.y380));
                    guideRelativeLayout.addViewCustom(iknow, (int) getResources().getDimension(R.dimen.x255), GuideRelativeLayout.Direction.RIGHT_BOTTOM, 0);
                    guideRelativeLayout.show();
                } else if (type == 4) {
                    guideRelativeLayout.destroy();
                    // Records through LUserUtil that the guide has been completed.
                    LUserUtil.getInstance().setBoVideo(MainActivity.this, true);
                }
            }
        });
    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread for each posted
     * EventMain while the activity is registered.
     */
    public void onEventMainThread(EventMain event) {

        // Only events whose type is "14" react. Their entity must be a JPushInfo, or the cast
        // below throws.
        if (event.getType().equals("14")) {
            Log.i("------qf", event.getType());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JPushInfo message = (JPushInfo) event.getEntity();

                    message.getMessage();
                    message.getUrl();

                    // Shows the red point on tab 3 until that tab is opened.
                    tv_cj_red_point.setVisibility(View.VISIBLE);
                }
            });
        }

    }
}
