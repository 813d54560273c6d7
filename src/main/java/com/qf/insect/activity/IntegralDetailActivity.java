/*
 * Shows the user's points balance above a two-page pager, a points store page and a points history
 * page, with a tab strip bound to that pager. The base activity's hooks set the layout, then find
 * the views and build the pager, then register listeners. Building the pager also fires one
 * user-info request through getDataTokenTask, and the point value in the reply fills the balance
 * text. A loading dialog covers that request and is dismissed on every outcome. Tapping the
 * explanation label opens a dialog saying how points are used.
 */
package com.qf.insect.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.MyTabViewPageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.fragment.IntegralDetailFragment;
import com.qf.insect.fragment.IntegralStoreFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.MineBean;
import com.qf.insect.weight.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TabLayout tl_tab;
    private MyViewPager viewPager;
    private TextView tv_integral_detail_num;
    private TextView tv_integral_detail_;
    private List<Fragment> fragments;
    private MyTabViewPageAdapter adapter;
    /**
     * Tab titles; they must stay in the same order as fragments, because both lists go to the
     * adapter together and index 0 is the store page.
     */
    ArrayList<String> titleDatas = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_integral_detail);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        setViewTitle("积分");
        setLeftBtn(this);
        viewPager = (MyViewPager) findViewById(R.id.vp_integral_detail);
        tv_integral_detail_num = (TextView) findViewById(R.id.tv_integral_detail_num);
        tv_integral_detail_ = (TextView) findViewById(R.id.tv_integral_detail_);
        tl_tab = (TabLayout) findViewById(R.id.tl_tab);
        fragments = new ArrayList<>();
        fragments.add(new IntegralStoreFragment());
        fragments.add(new IntegralDetailFragment());
        titleDatas.add("积分商城");
        titleDatas.add("积分明细");
        // The anonymous subclass reads count and items straight from fragments, so a new page has
        // to be added to both fragments and titleDatas.
        adapter = new MyTabViewPageAdapter(getSupportFragmentManager(), titleDatas, fragments) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);//显示第几个页面
            }
        };
        viewPager.setAdapter(adapter);
        tl_tab.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        tl_tab.setTabsFromPagerAdapter(adapter);//给Tabs设置适配器
        // Runs only after the views are found, because the response callback writes into
        // tv_integral_detail_num.
        getPoints();
    }

    @Override
    public void setListener() {
        // Only the explanation label is registered here; the back view gets this same listener
        // through setLeftBtn in findViewById.
        tv_integral_detail_.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_integral_detail_:
                // The dialog's single button just closes it and changes no state.
                customDialogView.showDialogView("积分使用说明", "积分可在虫警商城中兑换商品。2.0版本同步上线，敬请期待。", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialogView.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The action value picks the server endpoint, and nothing else is sent in the body.
        jsonObject.put("action", "api/user/info");
        return jsonObject;
    }

    private void getPoints() {
        // The dialog is dismissed on each exit below: after any response, on failure, and when
        // building the request throws.
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String Object) {
                    try {
                        MineBean objectBean = fromJosn(Object, null, MineBean.class);
                        // Any code other than 200 leaves the balance text as it was; a parse
                        // failure or a missing data or user object throws into the catch, which
                        // still falls through to dismissing the dialog.
                        if (objectBean.getCode() == 200) {
                            MineBean.DataBean.UserBean user = objectBean.getData().getUser();
                            // Appending an empty string turns the value into a String, so setText
                            // is never handed a bare int, which TextView would read as a resource
                            // id.
                            tv_integral_detail_num.setText(user.getPoint() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode) {
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    protected boolean isTitleView() {
        // Tells the base activity that this screen uses a title bar.
        return true;
    }
}
