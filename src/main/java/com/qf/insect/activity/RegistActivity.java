/*
 * Hosts the two registration forms, unit and personal, as pages of one pager that the two title
 * tabs switch between. findViewById builds the page list, whose order must match the tab indexes
 * used in onClick: index 0 is UnitFragment for the left tab and index 1 is PrivateFragment for the
 * right. Leaving the screen through the title back button or the hardware back key goes to
 * LoginActivity with a slide-out animation instead of just finishing.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.MyFragmentPageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.fragment.regist.PrivateFragment;
import com.qf.insect.fragment.regist.UnitFragment;
import com.qf.insect.weight.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 */
public class RegistActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.id_viewpager)
    MyViewPager idViewpager;
    private List<Fragment> mFragmentList;

    @Override
    public void setContentView() {
        //禁止软件盘和布局中挤占
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_regist);
        //添加到list进行管理
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setCenterLeft("单位注册", this);
        setCenterRight("个人注册", this);
        // The left tab starts selected, matching the pager's first page.
        setCenterLeftChoose();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new UnitFragment());
        mFragmentList.add(new PrivateFragment());
        //设置禁止滑页
        idViewpager.setScanScroll(false);
        idViewpager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), mFragmentList));
        //预加载数量
        idViewpager.setOffscreenPageLimit(0);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                // Finishes this screen after starting login so it leaves the back stack; the
                // transition override follows finish so the exit is animated.
                startActivity(new Intent(RegistActivity.this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
                break;
            case R.id.tv_center_left:
                setCenterLeftChoose();
                // Pages switch without a scroll animation, and the tab highlight is set first so
                // the title and page stay in step.
                idViewpager.setCurrentItem(0, false);
                break;
            case R.id.tv_center_right:
                setCenterRightChoose();
                idViewpager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the base class never handles it on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(RegistActivity.this, LoginActivity.class));
            finish();
            overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
            //不在执行父层方法
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
