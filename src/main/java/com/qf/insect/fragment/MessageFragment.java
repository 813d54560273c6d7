/*
 * Lists the push messages stored by LUserUtil, newest first. onCreateView calls viewInit, which
 * registers with EventBus and binds recyclerview. loadData then fills jPushInfoList, sorts it with
 * PushMsgComparator and builds the adapter over it. refreshMsg reloads that same list when the
 * page becomes visible or when event "1" arrives, and event "2" empties it. onDestroyView unbinds
 * the view and unregisters from EventBus.
 */
package com.qf.insect.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.activity.WebInfoActivity;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.MessageAdapter;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.model.Config;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.JPushInfo;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.MyLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment {
    private View mView;
    /**
     * The adapter holds this list object, so after loadData it is only changed in place
     * (clear/addAll) and never replaced.
     */
    private List<JPushInfo> jPushInfoList;
    private MessageAdapter mMessageAdapter;
    //视图区
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_message, null);
        viewInit();
        return mView;
    }

    private void viewInit() {
        EventBus.getDefault().register(this);
        // The view must be bound here, before loadData, which sets up recyclerview.
        ButterKnife.inject(this, mView);
        setViewTitle(mView, "消息");

        jPushInfoList = new ArrayList<>();
    }

    @Override
    public void loadData() {
        // If no messages are stored, the list is replaced with an empty one before the adapter is
        // built.
        if (LUserUtil.getInstance().getPush(getActivity()) != null) {
            jPushInfoList.addAll(LUserUtil.getInstance().getPush(getActivity()));
            Collections.sort(jPushInfoList, new PushMsgComparator());
        } else {
            jPushInfoList = new ArrayList<>();
        }
        mMessageAdapter = new MessageAdapter(getActivity(), jPushInfoList);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        //设置线条
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                    state) {
                // Adds x4 of space below every item, and this gap serves as the divider line.
                outRect.bottom = (int) (getResources().getDimension(R.dimen.x4));
            }
        });
        recyclerview.setAdapter(mMessageAdapter);
        mMessageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
                // Only type 5 messages open a page. The URL is Config.URL_SERVER followed by the
                // message's relative url; other types do nothing on click.
                if (jPushInfoList.get(position).getType() == 5) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", "新闻");
                    map.put("url", Config.URL_SERVER + jPushInfoList.get(position).getUrl());
                    jumpActivity(WebInfoActivity.class, false, map);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before loadData; refreshMsg then does nothing, because the adapter is still
        // null.
        if (isVisibleToUser) {
            refreshMsg();
        }
    }

    public void onEventMainThread(EventMain eventMain) {
        if (eventMain.getType().equals("1")) {//刷新数据
            refreshMsg();
        } else if (eventMain.getType().equals("2")) {//清除数据
            // Before loadData there is no adapter to notify, so the clear is skipped.
            if (mMessageAdapter != null) {
                jPushInfoList.clear();
                mMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Pairs with the register call in viewInit, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this);
    }

    private void refreshMsg() {
        // When nothing is stored, the current rows are kept rather than cleared.
        if (mMessageAdapter != null && LUserUtil.getInstance().getPush(getActivity()) != null) {
            jPushInfoList.clear();
            jPushInfoList.addAll(LUserUtil.getInstance().getPush(getActivity()));
            Collections.sort(jPushInfoList, new PushMsgComparator());
            mMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    /**
     * 排序
     */
    public class PushMsgComparator implements Comparator<JPushInfo> {
        @Override
        public int compare(JPushInfo o1, JPushInfo o2) {
            // Compares the text form of getTime with the larger value first. Equal-length values
            // such as 1600 and 1700 put 1700 first; values of different lengths are compared
            // character by character.
            return (o2.getTime() + "").compareTo(o1.getTime() + "");
        }
    }
}
