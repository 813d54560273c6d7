/*
 * Hosts two pages in a pager, an expert appraisal page and a literature query page, switched by
 * the two centre tabs of the title bar. currentType records which page is shown, so the right-hand
 * record button opens the matching history screen. Views are bound by ButterKnife when
 * findViewById runs. This screen sends no request of its own, so getJSONObject returns null.
 */
package com.qf.insect.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.MyFragmentPageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.fragment.literpraisal.AppraisalFragment;
import com.qf.insect.fragment.literpraisal.LiteratureFragment;
import com.qf.insect.weight.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiterAppraisalActivity extends BaseFragmentActivity implements View.OnClickListener {
    private List<Fragment> mFragmentList;
    private static final int APPRAISAL = 1;
    private static final int LITERATURE = 2;
    /**
     * Starts at 0, which matches neither constant, but findViewById sets it to APPRAISAL before
     * any click can arrive.
     */
    private int currentType = 0;
    @InjectView(R.id.id_viewpager)
    MyViewPager idViewpager;

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_literappral);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run before idViewpager is touched below, because this call fills that field.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setRightText("记录", this);
        setCenterLeft("专家鉴定", this);
        setCenterRight("文献查询", this);
        setCenterLeftChoose();
        currentType = APPRAISAL;
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new AppraisalFragment());
        mFragmentList.add(new LiteratureFragment());
        idViewpager.setScanScroll(false);
        // The page order here fixes the indices used in onClick: 0 is appraisal and 1 is
        // literature.
        idViewpager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), mFragmentList));
        idViewpager.setOffscreenPageLimit(0);
    }

    @Override
    public void setListener() {

    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_center_left:
                setCenterLeftChoose();
                currentType = APPRAISAL;
                // Passing false jumps to the page without the slide animation.
                idViewpager.setCurrentItem(0, false);
                break;
            case R.id.tv_center_right:
                setCenterRightChoose();
                currentType = LITERATURE;
                idViewpager.setCurrentItem(1, false);
                break;
            case R.id.tv_right:
                // If currentType held any other value, neither branch would run and the button
                // would do nothing.
                if (currentType == APPRAISAL) {
                    jumpActivity(AppraiRecordActivity.class);
                } else if (currentType == LITERATURE) {
                    jumpActivity(LiteratureRecordActivity.class);
                }
                break;
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
