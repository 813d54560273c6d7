/*
 * Shows a paged, pull-to-refresh list of the user's fans and lets the user follow or unfollow each
 * one, or open that person's home page. loadData posts the fans-list request that getJSONObject
 * builds from the current page and pageSize, and appends each reply to one shared list.
 * initAdapter creates the adapter on the first reply and only notifies it after that. The page
 * field is shared state: a refresh resets it to 1, a load-more increments it, and a failed
 * load-more steps it back. Follow toggles go through getFollow, flip the row's follow flag on
 * success and post an EventMain on EventBus.
 */
package com.qf.insect.fragment.cj;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.activity.cj.PersonHomePageActivity;
import com.qf.insect.adapter.cj.FansAdapter;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.cj.FansBean;
import com.qf.insect.model.cj.FollowBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansFragment extends BaseFragment {
    private View view;
    private SmartRefreshLayout srlFans;
    private RecyclerView rvFans;
    /**
     * One-based page index sent with every list request.
     */
    private int page = 1;
    /**
     * Rows asked for per request; a reply with exactly this many rows keeps load-more open, and a
     * shorter reply ends it.
     */
    private int pageSize = 20;
    private FansAdapter fansAdapter;
    /**
     * The one backing list the adapter is built on, so appended pages and in-place follow-flag
     * edits appear after the notify calls; click positions index straight into it.
     */
    private List<FansBean.DataBean.ListBean> list;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fans,null);
        srlFans = (SmartRefreshLayout) view.findViewById(R.id.srl_fans);
        rvFans = (RecyclerView) view.findViewById(R.id.rv_fans);
        rvFans.setHasFixedSize(true);
        rvFans.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置 Header 为 贝塞尔雷达 样式
        srlFans.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        srlFans.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again at page 1 and empties the list, so the next reply
                // replaces the rows instead of appending to them; notifying first clears the old
                // rows at once.
                page = 1;
                list.clear();
                if (fansAdapter != null) {
                    fansAdapter.notifyDataSetChanged();
                }
                loadData();
                // finishRefresh runs as soon as loadData returns, not from its callbacks, so the
                // header closes independently of the loading dialog.
                srlFans.finishRefresh(true);
            }
        });

        return view;
    }

    /**
     * Requests the current page and shows the loading dialog; each callback path dismisses it,
     * including after a parse error.
     */
    @Override
    public void loadData() {
        // keep the list shared with the adapter across pages
        if (list == null) {
            list = new ArrayList<>();
        }
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int type) {
                    onBaseFailure(type);
                    // Only a load-more (page > 1) is undone: page 3 failing steps page back to 2,
                    // so the next load-more asks for page 3 again.
                    if (page > 1) {
                        page--;
                        fansAdapter.loadMoreFail();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        // Parse errors, and a reply without a data object, end in the catch below,
                        // which only logs the exception.
                        FansBean fansBean = fromJosn(result, null, FansBean.class);
                        if (fansBean.getCode() == 200) {
                            if (fansBean.getData().getList() != null) {
                                list.addAll(fansBean.getData().getList());
                                // Runs after every page that has rows, so the first reply builds
                                // the adapter and later replies only notify it.
                                initAdapter();
                                // With pageSize 20, a reply of 20 rows keeps load-more enabled,
                                // while a reply of 13 rows marks the end of the list.
                                if (fansBean.getData().getList().size() == pageSize) {
                                    fansAdapter.loadMoreComplete();
                                } else {
                                    fansAdapter.loadMoreEnd();
                                }
                            } else if (fansAdapter != null) {
                                fansAdapter.loadMoreEnd();
                            }
                        } else {
                            Toast.makeText(getActivity(), fansBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates and attaches the adapter on the first call and only notifies it on later calls; the
     * three listeners are set again on every call.
     */
    private void initAdapter() {
        if (fansAdapter == null) {
            fansAdapter = new FansAdapter(list);
            rvFans.setAdapter(fansAdapter);
        } else {
            fansAdapter.notifyDataSetChanged();
        }
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more advances page before reloading, and loadData appends the reply to
                // list.
                page++;
                loadData();
            }
        }, rvFans);
        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens that person's home page with the row's followUserId as lookId
                // and its nickName; the avatar branch below sends the same extras.
                Intent intent = new Intent(getActivity(), PersonHomePageActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("lookId", list.get(position).getFollowUserId());
                intent.putExtra("nickName", list.get(position).getNickName());
                startActivity(intent);
            }
        });
        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_cj_fans) {
                    int followUserId = list.get(position).getFollowUserId();
                    // follow is captured before the request so the reply flips the value the
                    // request was built from: 0 sends insert and becomes 1, and any other value
                    // sends delete and becomes 0.
                    final int follow = list.get(position).getFollow();
                    try {
                        getDataTokenTask(getFollow(follow, followUserId), new CallResultback() {
                            @Override
                            public void onFailure(int type) {
                                onBaseFailure(type);
                            }

                            @Override
                            public void onResponse(String result) {
                                try {
                                    FollowBean followBean = fromJosn(result, null, FollowBean.class);
                                    if (followBean.getCode() == 200) {
                                        if (follow == 0) {
                                            list.get(position).setFollow(1);
                                        } else {
                                            list.get(position).setFollow(0);
                                        }
                                        // After a successful toggle, an EventMain of type "19" is
                                        // posted on the default EventBus, and then only this row
                                        // is redrawn.
                                        EventMain eventMain = new EventMain();
                                        eventMain.setType("19");
                                        EventBus.getDefault().post(eventMain);
                                        adapter.notifyItemChanged(position);
                                    } else {
                                        Toast.makeText(getActivity(), followBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (view.getId() == R.id.iv_cj_attention_head) {
                    Intent intent = new Intent(getActivity(), PersonHomePageActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("lookId", list.get(position).getFollowUserId());
                    intent.putExtra("nickName", list.get(position).getNickName());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Body of the fans-list request; page and pageSize are read at call time, so the value of page
     * when loadData runs decides which page is fetched.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/insect/note/follow/fans/list");
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

    /**
     * follow 0 selects the insert action and any other value selects delete; for example, follow 1
     * with followUserId 42 builds a delete for user 42.
     */
    public JSONObject getFollow(int follow, int followUserId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (follow == 0) {
            jsonObject.put("action", "api/insect/note/follow/insert");
        } else {
            jsonObject.put("action", "api/insect/note/follow/delete");
        }
        jsonObject.put("followUserId", followUserId);
        return jsonObject;
    }
}
