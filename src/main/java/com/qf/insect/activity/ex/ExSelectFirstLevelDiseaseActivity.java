/*
 * Offers the top level of pest selection: a four-column grid of four fixed names, each mapped to a
 * type code from 5 to 8. The code is sent to ExSelectMultipleDiseaseActivity, which is started for
 * a result with that code as the request code. When that screen returns data, onActivityResult
 * copies its extras (title, place, plant, area, parasitic, rate, remark) into a new intent and
 * adds the request code as "pestType" text. It then finishes with RESULT_OK, so this screen relays
 * the detail screen's answer to its own caller. The fixed list is built once in findViewById and
 * only read afterwards.
 */
package com.qf.insect.activity.ex;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExSelectDiseaseAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.model.ex.SpeciesEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExSelectFirstLevelDiseaseActivity extends BaseFragmentActivity {

    private RecyclerView rvExSelectFirstLevelDisease;
    private ExSelectDiseaseAdapter adapter;
    private List<SpeciesEntity.DataBean.ListBean> list;
    /**
     * Holds the activity itself, so the anonymous click listener can build intents without its own
     * this.
     */
    private Context context = this;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_select_first_level_disease);
    }

    @Override
    public void findViewById() {
        rvExSelectFirstLevelDisease = (RecyclerView) findViewById(R.id.rv_ex_select_first_level_disease);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvExSelectFirstLevelDisease.setLayoutManager(layoutManager);
        rvExSelectFirstLevelDisease.setHasFixedSize(true);

        // These beans carry only a name and no type, which is why the click handler maps by name
        // string.
        String[] plantName = {"虫害", "病害", "鼠害", "兔害"};
        list = new ArrayList<>();
        for (String s : plantName) {
            SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
            listBean.setName(s);
            list.add(listBean);
        }

        // On the first run adapter is null, so the adapter is built over the fixed list and
        // attached.
        if (adapter == null) {
            adapter = new ExSelectDiseaseAdapter(list);
            rvExSelectFirstLevelDisease.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps in two steps: name to index 0–3, then index to type 5–8. Tapping "鼠害", for
                // instance, gives index 2, which starts the detail screen with diseaseType 7 and
                // request code 7. A name outside the four leaves -1 and starts nothing.
                int diseaseType = -1;

                switch (list.get(position).getName()) {
                    case "虫害":
                        diseaseType = 0;
                        break;
                    case "病害":
                        diseaseType = 1;
                        break;
                    case "鼠害":
                        diseaseType = 2;
                        break;
                    case "兔害":
                        diseaseType = 3;
                        break;
                }

                switch (diseaseType) {
                    case 0:
                        Intent intent_05 = new Intent(context, ExSelectMultipleDiseaseActivity.class);
                        intent_05.putExtra("diseaseType", 5);
                        // The request code equals the type, so onActivityResult can recover
                        // pestType from it.
                        startActivityForResult(intent_05, 5);
                        break;
                    case 1:
                        Intent intent_06 = new Intent(context, ExSelectMultipleDiseaseActivity.class);
                        intent_06.putExtra("diseaseType", 6);
                        startActivityForResult(intent_06, 6);
                        break;
                    case 2:
                        Intent intent_07 = new Intent(context, ExSelectMultipleDiseaseActivity.class);
                        intent_07.putExtra("diseaseType", 7);
                        startActivityForResult(intent_07, 7);
                        break;
                    case 3:
                        Intent intent_08 = new Intent(context, ExSelectMultipleDiseaseActivity.class);
                        intent_08.putExtra("diseaseType", 8);
                        startActivityForResult(intent_08, 8);
                        break;
                }
            }
        });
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

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 || requestCode == 6 || requestCode == 7 || requestCode == 8 && resultCode == RESULT_OK) {
            // When the detail screen is left with the back key it finishes without setResult, so
            // data is null and this screen stays open.
            if (data != null) {
                String title = data.getStringExtra("title");
                String place = data.getStringExtra("place");
                String plant = data.getStringExtra("plant");
                String area = data.getStringExtra("area");
                String rate = data.getStringExtra("rate");
                String parasitic = data.getStringExtra("parasitic");
                String remark = data.getStringExtra("remark");

                // Extras are copied one for one; "title" holds the names joined by the detail
                // screen.
                Intent intent = new Intent();

                //添加返回数据
                intent.putExtra("title", title);
                intent.putExtra("place", place);
                intent.putExtra("plant", plant); //寄主
                intent.putExtra("area", area);
                intent.putExtra("parasitic", parasitic);
                intent.putExtra("rate", rate);
                intent.putExtra("remark", remark); //备注

                // pestType is the request code as text, so request 6 gives "6".
                switch (requestCode) {
                    case 5:
                        intent.putExtra("pestType", "5");
                        break;
                    case 6:
                        intent.putExtra("pestType", "6");
                        break;
                    case 7:
                        intent.putExtra("pestType", "7");
                        break;
                    case 8:
                        intent.putExtra("pestType", "8");
                        break;
                }

                setResult(RESULT_OK, intent);
                finishActivity();
            }
        }
    }
}
