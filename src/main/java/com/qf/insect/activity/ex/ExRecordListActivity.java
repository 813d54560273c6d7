/*
 * Shows one kind of survey record, chosen by the recordType intent extra, as a paged
 * pull-to-refresh list, and lets the user open or delete an entry. findViewById reads the extras,
 * builds the shared exRecordInfoList and its adapter, and requests the first page. setListener
 * then wires the adapter and refresh callbacks to this activity, so it needs the adapter that
 * findViewById created. getJSONObject and getDelJSONObject pick the server action from recordType.
 * getRecordList appends each returned page to the list and advances page, and dataInit resets both
 * before a refresh or after a successful delete.
 */
package com.qf.insect.activity.ex;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.ex.ExRecordInfoAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExLineListModel;
import com.qf.insect.model.ex.ExRecordInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *调查记录列表，按 recordType 加载和删除记录
 */
public class ExRecordListActivity extends BaseFragmentActivity implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener,ExRecordInfoAdapter.OnDelRecordClickener{
    @InjectView(R.id.rv_record)
    RecyclerView rvRecord;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Header text from the title extra; null when the extra is absent.
     */
    private String title;
    private int type;
    /**
     * Chooses the list action, delete action, row text and detail screen. It holds one of the
     * *_ROCORD constants below, or 0 when the extra is missing; with 0 no action key is sent and
     * row taps do nothing.
     */
    private int recordType;
    /**
     * Values for recordType. Each branch in getJSONObject, getRecordList and OnItemClickListener
     * tests against these, so a new kind needs a branch in each of them.
     */
    public static final int LINE_ROCORD = 1;
    public static final int INSECT_ROCORD = 2;
    public static final int DISE_ROCORD = 3;
    public static final int ZOKOR_ROCORD = 4;
    public static final int MOUSE_ROCORD = 5;
    public static final int RABBIT_ROCORD = 6;
    public static final int LIVE_ROCORD = 7;
    public static final int GUARD_ROCORD = 8;
    /**
     * Next page to request, counting from 1. It advances only when a non-empty page arrives and
     * goes back to 1 in dataInit. For example, after two loads of 20 rows it is 3 and the list
     * holds 40 rows.
     */
    private int page = 1;
    /**
     * Rows asked for per request; sent as pageSize with every list call.
     */
    private int pageSize = 20;
    private ExRecordInfoAdapter mExRecordInfoAdapter ;
    /**
     * Backing list shared with the adapter by reference. Rows are appended here and the adapter is
     * then notified, and positions passed to the click and delete callbacks index into this list.
     */
    private List<ExRecordInfo> exRecordInfoList;
    @Override
    public void setContentView() {
        // Inflates the layout, then registers this activity with the application instance.
        setContentView(R.layout.activity_ex_record_list);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run before rvRecord and smartRefreshLayout are touched below, since it fills those
        // annotated fields.
        ButterKnife.inject(this);
        // Without an intent, title stays null and recordType stays 0.
        if(getIntent()!=null){
            title = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type",0);
            recordType = getIntent().getIntExtra("recordType",0);
        }
        setViewTitle(title);
        // Routes the title bar's back button to onClick in this activity.
        setLeftBtn(this);
        exRecordInfoList = new ArrayList<>();
        // The adapter holds the same list instance, so later add and clear calls made here show up
        // after notifyDataSetChanged.
        mExRecordInfoAdapter = new ExRecordInfoAdapter(this,exRecordInfoList,recordType);
        MyLinearLayoutManager managerGua = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRecord.setLayoutManager(managerGua);
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setHasFixedSize(true);
        rvRecord.setFocusable(false);
        rvRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts the y30 dimension above every row, including the first; the float is cast
                // to int, which drops any fraction.
                outRect.top = (int) getResources().getDimension(R.dimen.y30);
            }
        });
        rvRecord.setAdapter(mExRecordInfoAdapter);
        // Loads page 1 immediately. Refresh and load-more become available only once setListener
        // attaches the listeners.
        getRecordList();

    }

    @Override
    public void setListener() {
        // Depends on mExRecordInfoAdapter from findViewById; it would be null if this ran first.
        mExRecordInfoAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mExRecordInfoAdapter.setOnDelRecordClickener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled; other ids do nothing.
        switch (v.getId()){
            case R.id.layout_back:
                finishActivity();
                break;
        }
    }

    @Override
    public void onDelRecord(final int item) {
        customDialogView.showDialogView("提示",
                "您确定要删除当前记录吗，删除的记录将无法找回。", "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        customDialogView.dismiss();
                        // The numeric id is turned into text by concatenation; for example, id 42
                        // is sent as "42".
                        getDel(""+exRecordInfoList.get(item).getId());

                    }
                });
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int item) {
        if(recordType==LINE_ROCORD){
            Map<String,Object> map = new HashMap<>();
            map.put("id",exRecordInfoList.get(item).getId());
            jumpActivity(ExLineDetailActivity.class,false,map);
        }else if(recordType==INSECT_ROCORD) {
            Map<String,Object> map = new HashMap<>();
            map.put("id",exRecordInfoList.get(item).getId());
            map.put("title",exRecordInfoList.get(item).getName());
            jumpActivity(ExInsectDetailActivity.class,false,map);
        }else if(recordType==DISE_ROCORD) {
            Map<String,Object> map = new HashMap<>();
            map.put("id",exRecordInfoList.get(item).getId());
            map.put("title",exRecordInfoList.get(item).getName());
            jumpActivity(ExDiseDetailActivity.class,false,map);
        }else if(recordType==ZOKOR_ROCORD){
            Map<String,Object> map = new HashMap<>();
            map.put("id",exRecordInfoList.get(item).getId());
            jumpActivity(ExZokorDetailActivity.class,false,map);
        }else if(recordType==MOUSE_ROCORD){
            Map<String,Object> map = new HashMap<>();
            map.put("id",exRecordInfoList.get(item).getId());
            jumpActivity(ExMouseDetailActivity.class,false,map);
        }else if(recordType==RABBIT_ROCORD) {
            Map<String,Object> map = new HashMap<>();
            map.put("id",exRecordInfoList.get(item).getId());
            jumpActivity(ExRabbitDetailActivity.class,false,map);
        }else if(recordType==LIVE_ROCORD) {
            Map<String,Object> map = new HashMap<>();
            map.put("id",exRecordInfoList.get(item).getId());
            jumpActivity(ExLiveDetailActivity.class,false,map);
        }else if(recordType==GUARD_ROCORD) {
            Map<String,Object> map = new HashMap<>();
            map.put("id",exRecordInfoList.get(item).getId());
            map.put("title",exRecordInfoList.get(item).getName());
            jumpActivity(ExGuardDetailActivity.class,false,map);
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        if(recordType==LINE_ROCORD) {
            jsonObj.put("action", "api/survey/line/record/list");
        }else if(recordType==INSECT_ROCORD){
            jsonObj.put("action", "api/survey/insect/pest/list");
        } else if(recordType==DISE_ROCORD){
            jsonObj.put("action", "api/survey/disease/list");
        } else if(recordType==ZOKOR_ROCORD){
            jsonObj.put("action", "api/survey/standard/list");
            jsonObj.put("type","1");
        } else if(recordType==MOUSE_ROCORD){
            jsonObj.put("action", "api/survey/standard/list");
            jsonObj.put("type","2");
        } else if(recordType==RABBIT_ROCORD){
            jsonObj.put("action", "api/survey/damage/list");
        } else if(recordType==LIVE_ROCORD){
            jsonObj.put("action", "api/survey/pest/summary/list");
        } else if(recordType==GUARD_ROCORD){
            jsonObj.put("action", "api/survey/prevention/contrast/list");
        }
        jsonObj.put("page",page);
        jsonObj.put("pageSize",pageSize);
        return jsonObj;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        dataInit();
        getRecordList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getRecordList();
    }


    /**
     * Builds the delete request, picking the action from recordType and adding the row id as text.
     * Zokor and mouse share one delete action.
     */
    public JSONObject getDelJSONObject(String id) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        if(recordType==LINE_ROCORD) {
            jsonObj.put("action", "api/survey/line/record/del");
        }else if(recordType==INSECT_ROCORD){
            jsonObj.put("action", "api/survey/insect/pest/del");
        } else if(recordType==DISE_ROCORD){
            jsonObj.put("action", "api/survey/disease/del");
        } else if(recordType==ZOKOR_ROCORD||recordType==MOUSE_ROCORD){
            jsonObj.put("action", "api/survey/standard/delete");
        } else if(recordType==RABBIT_ROCORD){
            jsonObj.put("action", "api/survey/damage/delete");
        }
        jsonObj.put("id",id);
        return jsonObj;
    }

    private void getDel(String id) {
        // Failure paths close this progress dialog. On success it stays up while getRecordList
        // reopens it, and that call's callback closes it.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDelJSONObject(id), new CallResultback() {

                @Override
                public void onFailure(int errorNo) {
                    onBaseFailure(errorNo);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String strResult) {
                    try {
                        System.out.println("删除========="+strResult);
                        BaseModel model = fromJosn(strResult,null,BaseModel.class);
                        // Code 200 means the delete succeeded. Instead of removing the row
                        // locally, the list is rebuilt from page 1.
                        if(model.code==200){
                            Toast.makeText(ExRecordListActivity.this,"删除成功!",Toast.LENGTH_SHORT).show();
                            dataInit();
                            getRecordList();
                        }else{
                            // Shows the server's message for any other code and closes the dialog;
                            // the list is left as it was.
                            Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            customProDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        customProDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the request body or starting the task throws; the dialog is
            // closed so it does not stay up.
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Sends getJSONObject's request and appends the returned page to exRecordInfoList. Every
     * branch maps the same ExLineListModel rows into ExRecordInfo name and time text, each in its
     * own format.
     */
    private void getRecordList() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {

                @Override
                public void onFailure(int errorNo) {
                    onBaseFailure(errorNo);
                    customProDialog.dismiss();
                    // Both finish calls run on every exit, so the refresh header and load-more
                    // footer both stop, whichever gesture started the request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onResponse(String strResult) {
                    try {
                        System.out.println("result========="+strResult);
                        if(recordType==LINE_ROCORD) {
                            ExLineListModel model = fromJosn(strResult,null,ExLineListModel.class);
                            if(model.code==200){
                                // Missing or empty data leaves page unchanged and shows a no-data
                                // toast; load-more also reaches this branch once the server has no
                                // further rows.
                                if(model.getData()!=null&&model.getData().getList()!=null&&model.getData().getList().size()>0){
                                    for(ExLineListModel.Data.ExLineList exLineList:model.getData().getList()){
                                        ExRecordInfo info = new ExRecordInfo();
                                        info.setId(exLineList.getId());
                                        // Name becomes "town - village", and survey_time is passed
                                        // through LFormat.stampToDay as a string.
                                        info.setName(exLineList.getTown()+" - "+exLineList.getVillage());
                                        info.setTime(LFormat.stampToDay(""+exLineList.getSurvey_time()));
                                        exRecordInfoList.add(info);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    // page advances only after rows were added, so the next
                                    // load-more asks for the following page.
                                    page++;
                                }else{
                                    Toast.makeText(ExRecordListActivity.this,"无数据!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            }
                        }else if(recordType==INSECT_ROCORD){
                            ExLineListModel model = fromJosn(strResult,null,ExLineListModel.class);
                            if(model.code==200){
                                if(model.getData()!=null&&model.getData().getList()!=null&&model.getData().getList().size()>0){
                                    for(ExLineListModel.Data.ExLineList exLineList:model.getData().getList()){
                                        ExRecordInfo info = new ExRecordInfo();
                                        info.setId(exLineList.getId());
                                        // Name is the pest category followed by a fixed
                                        // table-title suffix; disease rows below use the same
                                        // pattern with the disease category.
                                        info.setName(exLineList.getInsect_pest_category()+"虫害标准地调查表");
                                        info.setTime(LFormat.stampToDay(""+exLineList.getSurvey_time()));
                                        exRecordInfoList.add(info);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                }else{
                                    Toast.makeText(ExRecordListActivity.this,"无数据!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            }
                        }else if(recordType==DISE_ROCORD){
                            ExLineListModel model = fromJosn(strResult,null,ExLineListModel.class);
                            if(model.code==200){
                                if(model.getData()!=null&&model.getData().getList()!=null&&model.getData().getList().size()>0){
                                    for(ExLineListModel.Data.ExLineList exLineList:model.getData().getList()){
                                        ExRecordInfo info = new ExRecordInfo();
                                        info.setId(exLineList.getId());
                                        info.setName(exLineList.getDisease_category()+"病害标准地调查表");
                                        info.setTime(LFormat.stampToDay(""+exLineList.getSurvey_time()));
                                        exRecordInfoList.add(info);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                }else{
                                    Toast.makeText(ExRecordListActivity.this,"无数据!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            }
                        }else if(recordType==ZOKOR_ROCORD){
                            ExLineListModel model = fromJosn(strResult,null,ExLineListModel.class);
                            if(model.code==200){
                                if(model.getData()!=null&&model.getData().getList()!=null&&model.getData().getList().size()>0){
                                    for(ExLineListModel.Data.ExLineList exLineList:model.getData().getList()){
                                        ExRecordInfo info = new ExRecordInfo();
                                        info.setId(exLineList.getId());
                                        // Zokor and mouse rows show createTime exactly as the
                                        // server sent it, without stampToDay.
                                        info.setName(exLineList.getInvestigationName()+"标准地调查表");
                                        info.setTime(exLineList.getCreateTime());
                                        exRecordInfoList.add(info);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                }else{
                                    Toast.makeText(ExRecordListActivity.this,"无数据!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            }
                        }else if(recordType==MOUSE_ROCORD){
                            ExLineListModel model = fromJosn(strResult,null,ExLineListModel.class);
                            if(model.code==200){
                                if(model.getData()!=null&&model.getData().getList()!=null&&model.getData().getList().size()>0){
                                    for(ExLineListModel.Data.ExLineList exLineList:model.getData().getList()){
                                        ExRecordInfo info = new ExRecordInfo();
                                        info.setId(exLineList.getId());
                                        info.setName(exLineList.getInvestigationName()+"标准地调查表");
                                        info.setTime(exLineList.getCreateTime());
                                        exRecordInfoList.add(info);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                }else{
                                    Toast.makeText(ExRecordListActivity.this,"无数据!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            }
                        }else if(recordType==RABBIT_ROCORD){
                            ExLineListModel model = fromJosn(strResult,null,ExLineListModel.class);
                            if(model.code==200){
                                if(model.getData()!=null&&model.getData().getList()!=null&&model.getData().getList().size()>0){
                                    for(ExLineListModel.Data.ExLineList exLineList:model.getData().getList()){
                                        ExRecordInfo info = new ExRecordInfo();
                                        info.setId(exLineList.getId());
                                        // Rabbit rows join area, town and village with hyphens and
                                        // also show createTime unformatted.
                                        info.setName(exLineList.getArea()+"-"+exLineList.getTown()+"-"+exLineList.getVillage());
                                        info.setTime(exLineList.getCreateTime());
                                        exRecordInfoList.add(info);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                }else{
                                    Toast.makeText(ExRecordListActivity.this,"无数据!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            }
                        }else if(recordType==LIVE_ROCORD){
                            ExLineListModel model = fromJosn(strResult,null,ExLineListModel.class);
                            if(model.code==200){
                                if(model.getData()!=null&&model.getData().getList()!=null&&model.getData().getList().size()>0){
                                    for(ExLineListModel.Data.ExLineList exLineList:model.getData().getList()){
                                        ExRecordInfo info = new ExRecordInfo();
                                        info.setId(exLineList.getId());
                                        info.setName(exLineList.getDistrict()+"-"+exLineList.getTown());
                                        // Live rows show a range: beginTime and endTime are each
                                        // formatted by stampToDay and joined by a separator.
                                        info.setTime(LFormat.stampToDay(""+exLineList.getBeginTime())+" 至 "+LFormat.stampToDay(""+exLineList.getEndTime()));
                                        exRecordInfoList.add(info);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                }else{
                                    Toast.makeText(ExRecordListActivity.this,"无数据!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            }
                        }else if(recordType==GUARD_ROCORD) {
                            ExLineListModel model = fromJosn(strResult,null,ExLineListModel.class);
                            if(model.code==200){
                                if(model.getData()!=null&&model.getData().getList()!=null&&model.getData().getList().size()>0){
                                    for(ExLineListModel.Data.ExLineList exLineList:model.getData().getList()){
                                        ExRecordInfo info = new ExRecordInfo();
                                        info.setId(exLineList.getId());
                                        // Guard rows take categoryName and categoryDate unchanged.
                                        info.setName(exLineList.getCategoryName());
                                        info.setTime(exLineList.getCategoryDate());
                                        exRecordInfoList.add(info);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                }else{
                                    Toast.makeText(ExRecordListActivity.this,"无数据!",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(ExRecordListActivity.this,model.message,Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // A parse error is only logged. The cleanup below still runs because it
                        // sits after the try block.
                        e.printStackTrace();
                    }
                    // The dialog and refresh state are closed whether or not rows were added.
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });
        } catch (Exception e) {
            // Building the request threw, so no callback will come; the same cleanup runs here so
            // the refresh layout does not stay stuck.
            e.printStackTrace();
            customProDialog.dismiss();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }
    /**
     * Resets paging to the first page and empties the shared list. The adapter is notified right
     * away so stale rows disappear before the reload arrives.
     */
    private void dataInit() {
        page = 1;
        exRecordInfoList.clear();
        mExRecordInfoAdapter.notifyDataSetChanged();
    }

}
