/*
 * Shows a three-column grid of category names for one pest type, passed in as the "diseaseType"
 * extra, and returns the tapped name to the caller. The type is read in setContentView and used by
 * findViewById, which fills the shared list in one of two ways: from the server through
 * loadTypesOfPests when the network is connected, or otherwise from ExParamController rows
 * selected by that same type. Both routes end in initAdapter, which attaches or refreshes the
 * adapter over that list. setListener picks the title and prompt for the type, and a tap returns
 * the item's name under "type" with RESULT_OK.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExSelectDiseaseAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExSelectDiseaseActivity extends BaseFragmentActivity {

    private RecyclerView rv_ex_select_disease;
    private TextView tv_ex_select_disease_type;
    private ExSelectDiseaseAdapter adapter;
    private List<SpeciesEntity.DataBean.ListBean> list;
    /**
     * Falls back to 0 when the extra is missing; 0 matches no case in setListener, and the server
     * query and offline lookup then use type 0.
     */
    private int diseaseType;//5虫害 6病害 7鼠害 8兔害

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_select_disease);

        // Read here so that findViewById and setListener, which both branch on it, see the
        // caller's value.
        diseaseType = getIntent().getIntExtra("diseaseType", 0);
    }

    @Override
    public void findViewById() {
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        tv_ex_select_disease_type = (TextView) findViewById(R.id.tv_ex_select_disease_type);
        rv_ex_select_disease = (RecyclerView) findViewById(R.id.rv_ex_select_disease);

        rv_ex_select_disease.setHasFixedSize(true);
        rv_ex_select_disease.setLayoutManager(new GridLayoutManager(this, 3));

        // Created before either branch because the offline loop and the network callback both
        // append to it and the adapter is built over it.
        list = new ArrayList<>();

        if (LFormat.isNetworkConnected(this)) {
            loadTypesOfPests();
        } else {
            // Offline rows are looked up by the type as text, so type 6 queries "6"; each row's
            // name and type are copied into a new ListBean. With no rows, initAdapter is never
            // reached and the grid gets no adapter.
            List<ExParamDao> diseaseList = ExParamController.getInstance(this).selectByType(diseaseType + "");
            for (ExParamDao dao : diseaseList) {
                SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
                listBean.setName(dao.getName());
                listBean.setType(dao.getType());
                list.add(listBean);

                // The first call creates and attaches the adapter; each later call notifies a
                // change and sets the click listener again.
                initAdapter();
            }
        }
    }

    @Override
    public void setListener() {
        // Only types 5 to 8 are handled; for 8 the prompt text is cleared and hidden.
        switch (diseaseType) {
            case 5:
                setViewTitle("虫害类别");
                tv_ex_select_disease_type.setText("请选择害虫类别");
                break;
            case 6:
                setViewTitle("病害类别");
                tv_ex_select_disease_type.setText("请选择病害类别");
                break;
            case 7:
                setViewTitle("害鼠类别");
                tv_ex_select_disease_type.setText("请选择害鼠类别");
                break;
            case 8:
                setViewTitle("兔害类别");
                tv_ex_select_disease_type.setText("");
                tv_ex_select_disease_type.setVisibility(View.GONE);
                break;
        }
    }

    private void loadTypesOfPests() {
        customProDialog.showProDialog("加载中...");

        try {
            getDataTokenTask(getDataJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int error_code) {
                    onBaseFailure(error_code);

                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        SpeciesEntity speciesEntity = fromJosn(response, null, SpeciesEntity.class);

                        // Only code 200 appends items; any other code leaves the list as it was. A
                        // parse error or missing data lands in the catch and shows a toast
                        // instead.
                        if (speciesEntity.getCode() == 200) {
                            list.addAll(speciesEntity.getData().getList());

                            initAdapter();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ExSelectDiseaseActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }

                    // Dismissed on both the success and the caught-exception paths, so a received
                    // response always closes the dialog.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new ExSelectDiseaseAdapter(list);
            rv_ex_select_disease.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Position indexes list directly, so the list and what the adapter shows must stay in
        // step.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("type", list.get(position).getName());
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Builds the category request for this screen's type, e.g. type 5 gives action plus "type": 5.
     */
    public JSONObject getDataJSONObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("action", "/api/survey/property/category");
        json.put("type", diseaseType);

        return json;
    }


    @Override
    protected boolean isTitleView() {
        return true;
    }


}
