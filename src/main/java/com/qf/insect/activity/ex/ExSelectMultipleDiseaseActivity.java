/*
 * Lets the user pick a pest species of one type from a three-column grid, fill in details in an
 * ExHarmfulDialog, and return them to the caller. Two lists are shared: list holds the species
 * shown by the adapter, and injuredPartList holds the injured-part options handed to the dialog.
 * With a network, loadTypesOfPests fetches species for diseaseType and loadPlace fetches parts
 * with type 3; offline, both come from ExParamController rows of types "4" and "3". Tapping a
 * species opens the dialog, whose onContent callback marks the item, joins the marked names into
 * the title and finishes with RESULT_OK carrying the dialog's fields.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExSelectMultipleDiseaseAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LFormat;
import com.qf.insect.weight.ex.ExHarmfulDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExSelectMultipleDiseaseActivity extends BaseFragmentActivity {

    private RecyclerView rvExSelectDisease;
    private ExSelectMultipleDiseaseAdapter adapter;
    private TextView tvExSelectDiseaseType;
    private List<SpeciesEntity.DataBean.ListBean> list;
    /**
     * Not shown in the grid; it is handed to each new dialog at tap time, so a tap before
     * loadPlace answers gets only what has arrived so far.
     */
    private List<SpeciesEntity.DataBean.ListBean> injuredPartList;
    private int diseaseType;//3受害部位 5虫害 6病害 7鼠害 8兔害

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_select_disease);

        // Falls back to 0 when missing; the first-level screen sends 5 to 8.
        diseaseType = getIntent().getIntExtra("diseaseType", 0);
    }

    @Override
    public void findViewById() {
        tvExSelectDiseaseType = (TextView) findViewById(R.id.tv_ex_select_disease_type);
        rvExSelectDisease = (RecyclerView) findViewById(R.id.rv_ex_select_disease);

        rvExSelectDisease.setHasFixedSize(true);
        rvExSelectDisease.setLayoutManager(new GridLayoutManager(this, 3));

        list = new ArrayList<>();
        injuredPartList = new ArrayList<>();

        // Both requests run together and each shows and dismisses customProDialog, so whichever
        // response arrives first calls dismiss.
        if (LFormat.isNetworkConnected(this)) {
            loadTypesOfPests();
            loadPlace();
        } else {
            ExParamController paramController = ExParamController.getInstance(this);
            // Offline, species come from rows of type "4" whatever diseaseType is, while the parts
            // come from type "3".
            List<ExParamDao> diseaseList = paramController.selectByType("4");
            List<ExParamDao> injuredList = paramController.selectByType("3");

            for (ExParamDao dao : diseaseList) {
                SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
                listBean.setName(dao.getName());
                listBean.setType(dao.getType());
                list.add(listBean);

                // The first call creates and attaches the adapter; later calls notify a change and
                // set the click listener again.
                initAdapter();
            }

            // Parts only feed the dialog, so no adapter call follows this loop.
            for (ExParamDao dao : injuredList) {
                SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
                listBean.setName(dao.getName());
                listBean.setType(dao.getType());
                injuredPartList.add(listBean);
            }
        }
    }

    private void loadPlace() {
        customProDialog.showProDialog("加载中...");

        try {
            getDataTokenTask(getDataJSONObjectPlace(), new CallResultback() {
                @Override
                public void onFailure(int error_code) {
                    onBaseFailure(error_code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        SpeciesEntity speciesEntity = fromJosn(response, null, SpeciesEntity.class);

                        if (speciesEntity.getCode() == 200) {
                            // This local list hides the field of the same name; the parts go only
                            // into injuredPartList.
                            List<SpeciesEntity.DataBean.ListBean> list = speciesEntity.getData().getList();

                            for (SpeciesEntity.DataBean.ListBean listBean : list) {
                                injuredPartList.add(listBean);
                            }

                            // The grid is refreshed even though only the parts changed; the
                            // adapter is still created here if this response comes first.
                            initAdapter();
                        }

                    } catch (Exception e) {
                        // A parse failure here is only logged, with no toast, unlike the species
                        // load.
                        e.printStackTrace();
                    }

                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        setViewTitle("有害生物类别");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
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

                        if (speciesEntity.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> list1 = speciesEntity.getData().getList();

                            for (SpeciesEntity.DataBean.ListBean listBean : list1) {
                                // Keeps only items of types 5 to 8 and drops the rest; a response
                                // with types 5, 3 and 6 adds the 5 and 6 items.
                                switch (listBean.getType()) {
                                    case 5:
                                        list.add(listBean);
                                        break;
                                    case 6:
                                        list.add(listBean);
                                        break;
                                    case 7:
                                        list.add(listBean);
                                        break;
                                    case 8:
                                        list.add(listBean);
                                        break;
                                }
                            }

                            initAdapter();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ExSelectMultipleDiseaseActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both responses and the offline loop can call this, so the adapter is created once and only
     * notified afterwards.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ExSelectMultipleDiseaseAdapter(list);
            rvExSelectDisease.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // A new dialog is built on each tap with the current parts list; position is
                    // final so the callback can reach the tapped item.
                    ExHarmfulDialog dialog = new ExHarmfulDialog(ExSelectMultipleDiseaseActivity.this, injuredPartList);
                    dialog.show();

                    dialog.setClick(new ExHarmfulDialog.OnClick() {
                        @Override
                        public void onContent(String place, String plant, String area, String parasitic, String rate, String remark) {
                            // The tag flips between 0 and 1 to mark selection, and the grid item
                            // is redrawn to show it.
                            if (list.get(position).getTag() == 0) {
                                list.get(position).setTag(1);
                            } else {
                                list.get(position).setTag(0);
                            }

                            adapter.notifyItemChanged(position);

                            // Joins every item with tag 1, each followed by a space, so marked
                            // names A and B give "A B ".
                            String title = "";
                            for (SpeciesEntity.DataBean.ListBean listBean12 : list) {
                                if (listBean12.getTag() == 1) {
                                    title += listBean12.getName() + " ";
                                }
                            }

                            Intent intent = new Intent();

                            //添加返回数据
                            intent.putExtra("title", title);
                            intent.putExtra("place", place);
                            intent.putExtra("plant", plant); //寄主
                            intent.putExtra("area", area);
                            intent.putExtra("parasitic", parasitic);
                            intent.putExtra("rate", rate);
                            intent.putExtra("remark", remark); //备注

                            // No pestType is set here; ExSelectFirstLevelDiseaseActivity adds it
                            // from the request code.
                            setResult(RESULT_OK, intent);
                            finishActivity();
                        }
                    });
            }
        });
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Requests species for this screen's type, e.g. 7 for rodents.
     */
    public JSONObject getDataJSONObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("action", "/api/survey/property/category");
        json.put("type", diseaseType);

        return json;
    }

    /**
     * Requests the injured-part options, which use the fixed type 3 per the field comment.
     */
    public JSONObject getDataJSONObjectPlace() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("action", "/api/survey/property/category");
        json.put("type", 3);

        return json;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                   // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                   finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
