/*
 * Hosts two pages, the attention list and the fans list, in a pager and keeps a two-tab header in
 * step with them. findViewById looks up the views and reads the "flag" extra. setListener then
 * builds both fragments, wires the tab taps and picks the start tab from flag, so it relies on
 * findViewById having run first. Each tab tap and the start-up branch apply the same three
 * changes: the selected page, which underline view is visible, and which label is bold.
 */
package com.qf.insect.activity.cj;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.MyFragmentPageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.fragment.cj.AttentionFragment;
import com.qf.insect.fragment.cj.FansFragment;
import com.qf.insect.weight.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注与粉丝
 * */
public class AttentionAndFansActivity extends BaseFragmentActivity {
    private LinearLayout llAttentionFans;
    private TextView tvAttention;
    private View viewAttention;
    private TextView tvFans;
    private View viewFans;
    private MyViewPager vpAttentionFans;
    /**
     * Page order fixes the pager indexes: AttentionFragment is index 0 and FansFragment is index
     * 1, the numbers the tab handlers and the flag branch pass to setCurrentItem.
     */
    List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout rl_attention;
    private RelativeLayout rl_fans;
    /**
     * Start tab from the launching intent: 0 opens the attention tab, any other value opens the
     * fans tab.
     */
    private int flag;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_attention_fans);
    }

    @Override
    public void findViewById() {
        setViewTitle("关注·粉丝");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        llAttentionFans = findViewById(R.id.ll_attention_fans);
        tvAttention = findViewById(R.id.tv_attention);
        viewAttention = findViewById(R.id.view_attention);
        tvFans = findViewById(R.id.tv_fans);
        viewFans = findViewById(R.id.view_fans);
        vpAttentionFans = findViewById(R.id.vp_attention_fans);
        rl_attention = findViewById(R.id.rl_attention);
        rl_fans = findViewById(R.id.rl_fans);
        if (getIntent() != null) {
            // getIntExtra returns 0 when no "flag" extra was put, so a plain launch opens the
            // attention tab.
            flag = getIntent().getIntExtra("flag", 0);
        }
    }

    @Override
    public void setListener() {
        fragments.add(new AttentionFragment());
        fragments.add(new FansFragment());
        MyFragmentPageAdapter adapter = new MyFragmentPageAdapter(getSupportFragmentManager(), fragments);
        vpAttentionFans.setAdapter(adapter);
        // The limit is the page count, 2, which covers every page on either side of the current
        // one.
        vpAttentionFans.setOffscreenPageLimit(fragments.size());
        tvAttention.setText("关注");
        tvFans.setText("粉丝");
        // Tapping a tab shows its underline, hides the other one, switches the pager and bolds
        // only its own label; the fans handler below mirrors it.
        rl_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAttention.setVisibility(View.VISIBLE);
                viewFans.setVisibility(View.GONE);
                vpAttentionFans.setCurrentItem(0, false);
                tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvFans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
        rl_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAttention.setVisibility(View.GONE);
                viewFans.setVisibility(View.VISIBLE);
                vpAttentionFans.setCurrentItem(1, false);
                tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });

        // Applies at start-up the same state the tab handlers set; for example, flag 1 selects
        // page 1, bolds the fans label and shows only viewFans.
        if (flag==0){
            vpAttentionFans.setCurrentItem(0, false);
            tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvFans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewAttention.setVisibility(View.VISIBLE);
            viewFans.setVisibility(View.GONE);
        }else {
            vpAttentionFans.setCurrentItem(1, false);
            tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvFans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewAttention.setVisibility(View.GONE);
            viewFans.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
