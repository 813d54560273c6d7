/*
 * Shows insect-record messages in a pull-to-refresh list and opens a record's detail screen when a
 * row is tapped. setListener starts the first load, and a pull-down resets page to 1 and loads
 * again. loadNetData sends the request built by getJSONObject. On a 200 reply it merges the
 * returned messages into messageList, clearing the list first for page 1, then hands the list to
 * initAdapter. A progress dialog is shown for each load and dismissed on the failure, response and
 * request-building error paths.
 */
package com.qf.insect.activity.cj;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.cj.InsectRecordMessageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.cj.InsectRecordMessageBean;
import com.qf.insect.utils.LUserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虫记消息界面
 */

public class InsectRecordMessageActivity extends BaseFragmentActivity {
    private SmartRefreshLayout srl_cj_message;
    private RecyclerView rv_cj_message;
    /**
     * Sent as the "page" field. It starts at 1 and is set back to 1 on refresh, which makes the
     * next reply replace the list rather than extend it.
     */
    private int page = 1;
    /**
     * Number of rows asked for per request, sent as "pageSize".
     */
    private int pageSize = 20;
    /**
     * One list object kept for the activity's life: it is cleared and refilled in place, and the
     * adapter is built on it once.
     */
    private List<InsectRecordMessageBean.DataBean.MessageListBean> messageList;
    private InsectRecordMessageAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_insect_record_message);
    }


    @Override
    public void findViewById() {

        setViewTitle("虫记消息");
        setLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        messageList = new ArrayList<>();
        srl_cj_message = findViewById(R.id.srl_cj_message);
        rv_cj_message = findViewById(R.id.rv_cj_message);
        rv_cj_message.setHasFixedSize(true);
        rv_cj_message.setLayoutManager(new LinearLayoutManager(this));
        srl_cj_message.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        //下拉刷新
        srl_cj_message.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadNetData();
                // finishRefresh runs as soon as loadNetData returns, not from the response
                // callback, so the refresh header closes independently of the reply.
                srl_cj_message.finishRefresh(true);
            }
        });

    }

    /**
     * 加载数据
     */
    private void loadNetData() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int id) {
                    // A failure hands the id to the base handler and still closes the dialog
                    // opened above.
                    onBaseFailure(id);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        InsectRecordMessageBean bean = fromJosn(json, null, InsectRecordMessageBean.class);
                        // Any code other than 200 leaves the list untouched and shows the server's
                        // message in a toast.
                        if (bean.getCode() == 200) {
                            //刷新第一页时清空旧数据
                            if (page == 1) {
                                messageList.clear();
                            }
                            messageList.addAll(bean.getData().getMessageList());
                            if (messageList != null) {
                                initAdapter(messageList);
                            }
                        } else {
                            Toast.makeText(InsectRecordMessageActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse error or a missing field such as a null data object ends up
                        // here. It is only logged, and the dialog is still dismissed below.
                        e.printStackTrace();

                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            // getJSONObject threw before getDataTokenTask was called, so no callback will run to
            // close the dialog; it is closed here.
            e.printStackTrace();
            customProDialog.dismiss();
        }

    }

    /**
     * 绑定适配器
     *
     * @param messageList
     */
    private void initAdapter(List<InsectRecordMessageBean.DataBean.MessageListBean> messageList) {
        // The first load creates the adapter on messageList and attaches it. Later loads only call
        // notifyDataSetChanged, because the same list object was refilled.
        if (adapter == null) {
            adapter = new InsectRecordMessageAdapter(messageList);
            rv_cj_message.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }
        // Set again on every load. The handler reads row data by position from messageList, the
        // list the adapter was built on.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

              //虫记详情界面(传值进去)
                Intent intent = new Intent(InsectRecordMessageActivity.this,InsectRecordDetailActivity.class);
                // noteId is sent as a String extra through string concatenation.
                intent.putExtra("noteId", messageList.get(position).getNoteId()+"");
                intent.putExtra("head", messageList.get(position).getImgHead());
                intent.putExtra("name", messageList.get(position).getUserName());
                // userId is the stored user's id from LUserUtil, not an id taken from the tapped
                // message.
                intent.putExtra("userId", LUserUtil.getInstance().getUser(InsectRecordMessageActivity.this).getData().getUser().getId());
                intent.putExtra("type", "type");
                startActivity(intent);
            }

        });
    }

    @Override
    public void setListener() {


        // Loads the first page when the screen opens; page is still 1 at this point.
        loadNetData();
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Request body holds the action path plus the current page and pageSize; on the first load
        // that is page 1 and pageSize 20.
        JSONObject obj = new JSONObject();
        obj.put("action", "api/insect/note/message/list");
        obj.put("page", page);
        obj.put("pageSize", pageSize);
        return obj;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
