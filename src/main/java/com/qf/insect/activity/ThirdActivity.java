/*
 * A two-page screen for third-party sign-in: one page registers a new account and one binds an
 * existing account, shown in a pager that cannot be swiped. The left and right title labels are
 * the only way to switch pages, and each click also marks its label as selected.
 */
package com.qf.insect.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.MyFragmentPageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.fragment.third.ThirdBindFragment;
import com.qf.insect.fragment.third.ThirdRegistFragment;
import com.qf.insect.weight.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： 第三方登录注册/绑定账号页面
 */
public class ThirdActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Assigned by ThirdActivity$$ViewInjector.inject and cleared to null by its reset.
     */
    @InjectView(R.id.id_viewpager)
    MyViewPager idViewpager;
    //全部Fragment的集合
    private List<Fragment> mFragmentList;

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(32);
        setContentView(R.layout.activity_third);
        MyApplication.getInstance().addActivity(this);

    }

    @Override
    public void findViewById() {
        // Must come before any use of idViewpager below, since the field is null until injection
        // runs.
        ButterKnife.inject(this);
        setCenterLeft("注册账号", this);
        setCenterRight("绑定账号", this);
        // Marks the left label as selected to match page 0, the register page shown first.
        setCenterLeftChoose();
        mFragmentList = new ArrayList<>();
        // The order of this list sets the page indices that onClick relies on: register is 0 and
        // bind is 1.
        mFragmentList.add(new ThirdRegistFragment());
        mFragmentList.add(new ThirdBindFragment());
        //设置viewpager禁止滑动
        idViewpager.setScanScroll(false);
        idViewpager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), mFragmentList));
        idViewpager.setOffscreenPageLimit(0);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // This screen builds no request body of its own, so it returns null.
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Clicks on any view other than the two title labels are ignored.
        switch (v.getId()){
            case R.id.tv_center_left:
                setCenterLeftChoose();
                //去掉页面切换的动画
                idViewpager.setCurrentItem(0,false);
                break;

            case R.id.tv_center_right:
                setCenterRightChoose();
                //去掉页面切换的动画
                idViewpager.setCurrentItem(1,false);
                break;
            default:
                break;
        }
    }
}
