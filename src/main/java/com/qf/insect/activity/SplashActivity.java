/*
 * Shows a launch image chosen by the package_type meta-data and fades the screen in. After a short
 * delay it opens the login screen when no user is stored, and the main screen otherwise.
 * findViewById sends an empty message at once, and the handler posts a routing step delayed by
 * 1100 ms, so routing follows just after the 1000 ms fade.
 */
package com.qf.insect.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.utils.LUserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseFragmentActivity {
    @InjectView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Root view kept so the fade animation can run on the whole layout.
     */
    private View view;
    private String packageType;

    @Override
    public void setContentView() {
        view = View.inflate(this, R.layout.activity_splash, null);
        setContentView(view);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // This screen makes no request, so no JSON body is built.
        return null;
    }

    /**
     * The message content is ignored; any message schedules the routing step.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 未登录进入登录页，否则进入主页
                    if (LUserUtil.getInstance().getUser(SplashActivity.this) == null) {
                        jumpActivityAndFinish(LoginActivity.class);
                    } else {
                        jumpActivityAndFinish(MainActivity.class);
                    }
                }
            }, 1100);
        }
    };


    @Override
    public void findViewById() {
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // getString returns null when the key is absent, and the check below treats a null
            // value like "base".
            packageType = appInfo.metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ButterKnife.inject(this);
        // Any value other than empty, "base" or "liaoning_base" sets no image in this code.
        if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
            LGlideUtils.getInstance().displayImage(SplashActivity.this,R.drawable.splash_bg, ivBg);
        } else {
            if (packageType.equals("liaoning_base")) {
                LGlideUtils.getInstance().displayImage(SplashActivity.this,R.drawable.splash_bg_liaoning, ivBg);
            }
        }
        // 渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(1000);
        view.startAnimation(aa);
        // Sent right after the fade starts, so the routing delay counts from the same moment.
        hand.sendEmptyMessage(0);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
