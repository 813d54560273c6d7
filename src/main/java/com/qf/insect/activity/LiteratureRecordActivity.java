/*
 * Shows a paged list of literature inquiry records, fetched ten at a time through the
 * "api/literature/inquire/list" action and kept sorted newest-first by createTime. findViewById
 * sets up the list and loads page one. Pull-to-refresh first resets the page and list through
 * dataInit and then refetches, while load-more just requests the next page. Each successful
 * non-empty response appends the records, re-sorts them, notifies the adapter and advances
 * pageNum, so pageNum always names the next page to ask for. Every completion path dismisses the
 * progress dialog and ends both the refresh and load-more animations.
 */
package com.qf.insect.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.LiteratureReAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.LiteratureRecordModel;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiteratureRecordActivity extends BaseFragmentActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener{

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * 分页-页码
     */
    private int pageNum = 1;
    /**
     * 分页-页大小
     */
    private final int pageSize=10;

    /**
     * Optional intent extra; when it is non-empty it is forwarded to DataHintActivity under the
     * same key.
     */
    private String showMsg;
    /**
     * Backing list shared with the adapter by reference; it is only changed in place (addAll,
     * sort, clear), so the adapter sees each change after notifyDataSetChanged.
     */
    private List<LiteratureRecordModel.Data.LiteratureRecord> mLiteratureRecordList;
    private LiteratureReAdapter mLiteratureReAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_literature_record);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Injection must happen before any use of recyclerview or smartRefreshLayout below,
        // otherwise those fields are still null.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("文献记录");

        if(getIntent()!=null){
            showMsg = getIntent().getStringExtra("showMsg");
        }
        // The hint screen is opened in addition to the list, and the setup below continues either
        // way.
        if(!TextUtils.isEmpty(showMsg)){
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("showMsg",showMsg);
            jumpActivity(DataHintActivity.class,false,map);
        }

        mLiteratureRecordList = new ArrayList<LiteratureRecordModel.Data.LiteratureRecord>();
        mLiteratureReAdapter = new LiteratureReAdapter(this,mLiteratureRecordList);

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(myLinearLayoutManager);//设置布局管理器
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);//如果Item够简单，高度是确定的，打开FixSize将提高性能
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a bottom gap of the y45 dimension except the last, checked
                // against the current list size; with 10 records, position 9 gets 0.
                outRect.bottom=(int)getResources().getDimension(R.dimen.y45);
                //最后一条的间距bottom设置为0
                int position = parent.getChildLayoutPosition(view);
                if(position==mLiteratureRecordList.size()-1){
                    outRect.bottom=0;
                }
            }
        });
        recyclerview.setAdapter(mLiteratureReAdapter);

        // Initial load, sent while pageNum is still 1.
        getLiteratureList();
    }

    @Override
    public void setListener() {
    smartRefreshLayout.setOnRefreshListener(this);
    smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
               finishActivity();
                break;
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // dataInit must run first so that the request goes out for page 1 and the old records are
        // not kept alongside the fresh ones.
        dataInit();
        getLiteratureList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Uses the current pageNum, which the previous successful load has already advanced.
        getLiteratureList();
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("action","api/literature/inquire/list");
        jsonobj.put("page", pageNum);
        jsonobj.put("pageSize", pageSize);

        return jsonobj;
    }

    private void getLiteratureList(){
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("查询文献===="+result);
                       // Any parse or field-access exception in this block is caught and printed,
                       // and the cleanup after the catch still runs.
                       LiteratureRecordModel literatureRecordModel=fromJosn(result,null,LiteratureRecordModel.class);
                        if(literatureRecordModel.code==200){
                            if(literatureRecordModel.getData()!=null&&literatureRecordModel.getData().getLiteratureInquireList()!=null&&literatureRecordModel.getData().getLiteratureInquireList().size()>0){
                                mLiteratureRecordList.addAll(literatureRecordModel.getData().getLiteratureInquireList());
                                // The whole list is re-sorted after each append, so records from a
                                // later page can land ahead of earlier ones if their createTime
                                // sorts higher.
                                Collections.sort(mLiteratureRecordList,new LiteratureComparator());
                                mLiteratureReAdapter.notifyDataSetChanged();
                                // pageNum advances only on a non-empty page, so an empty or error
                                // response leaves the same page to be requested again on the next
                                // load-more.
                                pageNum++;
                            }else{
                                Toast.makeText(LiteratureRecordActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(LiteratureRecordActivity.this, literatureRecordModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached on every response outcome, including caught exceptions, so the
                    // dialog and both indicators never stay open.
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onFailure(int result) {
                    // Failure codes are handled by the base class before the same cleanup as a
                    // response.
                    onBaseFailure(result);
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the request JSON fails, no request is sent, so the dialog and indicators
            // are closed here instead.
            customProDialog.dismiss();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 按创建时间倒序排列
     */
    public class LiteratureComparator implements Comparator<LiteratureRecordModel.Data.LiteratureRecord> {

        @Override
        public int compare(LiteratureRecordModel.Data.LiteratureRecord o1, LiteratureRecordModel.Data.LiteratureRecord o2) {
            // Compares createTime as text with o2 first, which gives descending order. This only
            // matches chronological order when the texts sort lexically, as fixed-width date-time
            // strings do. A null createTime compares as the text "null".
            return String.valueOf(o2.getCreateTime()).compareTo(o1.getCreateTime()+"");
        }
    }

    /**
     * 初始化数据
     */
    private void dataInit() {
        pageNum=1;
        mLiteratureRecordList.clear();
        // Notifying right after the clear keeps the adapter in step with the empty list until the
        // new page arrives.
        mLiteratureReAdapter.notifyDataSetChanged();
    }
}
