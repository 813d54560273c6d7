/*
 * Data-statistics menu that routes each of seven tiles to its own survey sheet activity and
 * refreshes a local category table. When the device reports a network connection, findViewById
 * calls loadNetData. That method posts getDataJSONObject(0) and, on code 200 with a list, empties
 * ExParamController's store and inserts one name-and-type row per entry. Parse failures and a
 * missing list end in a toast. In both callbacks the progress dialog is dismissed.
 */
package com.qf.insect.activity.ex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LFormat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExMainActivity extends BaseFragmentActivity implements View.OnClickListener {


    @InjectView(R.id.layout_line_record)
    LinearLayout layoutLineRecord;
    @InjectView(R.id.layout_insect_ex)
    LinearLayout layoutInsectEx;
    @InjectView(R.id.layout_dise_ex)
    LinearLayout layoutDiseEx;
    @InjectView(R.id.layout_mouse_ex)
    LinearLayout layoutMouseEx;
    @InjectView(R.id.layout_rabbit_ex)
    LinearLayout layoutRabbitEx;
    @InjectView(R.id.layout_live_po)
    LinearLayout layoutLivePo;
    @InjectView(R.id.layout_guard_ex)
    LinearLayout layoutGuardEx;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_main_temp);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setViewTitle("数据统计");
        setRightText("我的数据",this);
        setLeftBtn(this);
        // With no connection, no request is made and the rows stored earlier stay as they are.
        if(LFormat.isNetworkConnected(this)){
            loadNetData();
        }
    }

    /**
     * 异步加载网络数据
     */
    private void loadNetData() {
        customProDialog.showProDialog("加载中...");
        try {
            // Category type 0 is requested. The body comes from getDataJSONObject, not from
            // getJSONObject.
            getDataTokenTask(getDataJSONObject(0), new CallResultback() {
                @Override
                public void onFailure(int Error) {
                    onBaseFailure(Error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String string) {
                    try {
                        SpeciesEntity speciesEntity = fromJosn(string, null, SpeciesEntity.class);
                        // Any other code is ignored without a toast. The stored categories stay
                        // unchanged and only the dialog is closed.
                        if (speciesEntity.getCode() == 200){
                            List<SpeciesEntity.DataBean.ListBean> beanList = speciesEntity.getData().getList();
                            ExParamController controller = ExParamController.getInstance(ExMainActivity.this);
                            // The check runs before deleteAll, so a response with no list leaves
                            // the existing rows in place. The thrown exception lands in the catch
                            // below and shows the failure toast.
                            if (beanList == null) {
                                throw new JSONException("category list missing");
                            }
                            // Clearing first makes the table match the latest response. An empty
                            // list therefore leaves it empty.
                            controller.deleteAll();
                            if(beanList.size()>0){
                                ExParamDao dao;
                                for (SpeciesEntity.DataBean.ListBean bean : beanList){
                                    // A new object is made per entry, so each insert gets its own
                                    // name and type.
                                    dao = new ExParamDao();
                                    dao.setName(bean.getName());
                                    dao.setType(bean.getType());
                                    controller.insert(dao);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ExMainActivity.this, "分类数据更新失败", Toast.LENGTH_SHORT).show();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the category request body. The action path is fixed, and type is whatever the caller
     * passes; loadNetData passes 0.
     */
    public JSONObject getDataJSONObject(int type)  throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", "/api/survey/property/category");
        json.put("type",type);
        return json;
    }

    @Override
    public void setListener() {
        layoutLineRecord.setOnClickListener(this);
        layoutInsectEx.setOnClickListener(this);
        layoutDiseEx.setOnClickListener(this);
        layoutMouseEx.setOnClickListener(this);
        layoutRabbitEx.setOnClickListener(this);
        layoutLivePo.setOnClickListener(this);
        layoutGuardEx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile id opens a different activity through jumpActivity. Ids not listed fall
        // through without any action.
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_line_record:
                jumpActivity(ExRouteRecordSheetActivity.class);
                break;
            case R.id.layout_insect_ex:
                jumpActivity(ExInsectPestSheetActivity.class);
                break;
            case R.id.layout_dise_ex:
                jumpActivity(ExDiseaseSheetActivity.class);
                break;
            case R.id.layout_mouse_ex:
                jumpActivity(ExGroundHarmfulMouseActivity.class);
                break;
            case R.id.layout_rabbit_ex:
                jumpActivity(ExRabbitHarmfulActivity.class);
                break;
            case R.id.layout_live_po:
                jumpActivity(ExHarmfulBiologicalActivity.class);
                break;
            case R.id.layout_guard_ex:
                jumpActivity(ExGuardTypeActivity.class);
                break;
            case R.id.tv_right:
                jumpActivity(ExDataMainActivity.class);
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        return json;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
