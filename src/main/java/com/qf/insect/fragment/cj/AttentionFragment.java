/*
 * Shows the users this account follows as a paged list, with pull-to-refresh, load-more, opening a
 * user's home page, and unfollowing. loadData creates list and loads page 1. Each response is
 * appended to list, and initAdapter builds the adapter and sets its listeners. Unfollowing removes
 * the row and posts event "19". This fragment also receives "19" and reloads from page 1, as it
 * does on refresh. It registers with EventBus in onCreateView and unregisters in onDestroy.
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
import com.qf.insect.adapter.cj.AttentionAdapter;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.cj.AttentionBean;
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

/**
 * 描述：关注fragment页面
 */

public class AttentionFragment extends BaseFragment {

    private View view;
    private RecyclerView rvAttention;
    private SmartRefreshLayout srlAttention;
    /**
     * page is the 1-based page the next request asks for. A page of exactly pageSize (20) rows
     * means more may follow.
     */
    private int page = 1, pageSize = 20;
    /**
     * list is created in loadData. The refresh listener and event "19" clear it, so loadData must
     * have run before either of them.
     */
    private List<AttentionBean.DataBean.ListBean> list;
    private AttentionAdapter attentionAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_attention, null);
        // Unregistered in onDestroy, not onDestroyView, so events still arrive while the view is
        // torn down.
        EventBus.getDefault().register(this);
        srlAttention = (SmartRefreshLayout) view.findViewById(R.id.srl_attention);
        rvAttention = (RecyclerView) view.findViewById(R.id.rv_attention);
        rvAttention.setHasFixedSize(true);
        rvAttention.setLayoutManager(new LinearLayoutManager(getActivity()));
        srlAttention.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        srlAttention.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // The rows are cleared before the request, but the adapter is not notified until a
                // response arrives.
                list.clear();
                loadNetData();
                // The header is closed right after the request starts, not when data arrives; the
                // progress dialog covers the wait.
                srlAttention.finishRefresh(true);
            }
        });
        return view;
    }

    @Override
    public void loadData() {
        list = new ArrayList<>();
        loadNetData();
    }

    private void loadNetData() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String res) {
                    try {
                        AttentionBean bean = fromJosn(res, null, AttentionBean.class);
                        if (bean.getCode() == 200) {
                            // A null list adds no rows. If the adapter already exists, load-more
                            // is ended; otherwise the adapter stays unbuilt.
                            if (bean.getData().getList() != null) {
                                list.addAll(bean.getData().getList());
                                initAdapter();
                                // For example, 20 rows allow another page, while 13 rows end
                                // load-more.
                                if (bean.getData().getList().size() == pageSize) {
                                    attentionAdapter.loadMoreComplete();
                                } else {
                                    attentionAdapter.loadMoreEnd();
                                }
                            } else if (attentionAdapter != null) {
                                attentionAdapter.loadMoreEnd();
                            }
                        } else {
                            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int states) {
                    onBaseFailure(states);
                    // page above 1 comes only from the adapter's load-more listener, so the
                    // adapter exists here. Stepping back lets the retry ask for the same page.
                    if (page > 1) {
                        page--;
                        attentionAdapter.loadMoreFail();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            // No callback will run after this exception, so the dialog is closed here.
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    private void initAdapter() {
        if (attentionAdapter == null) {
            attentionAdapter = new AttentionAdapter(list);
            rvAttention.setAdapter(attentionAdapter);
        } else {
            attentionAdapter.notifyDataSetChanged();
        }

        // The listeners are set again on every successful load and replace the earlier ones.
        attentionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadNetData();
            }
        }, rvAttention);

        attentionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PersonHomePageActivity.class);
                //  1来源于关注
                intent.putExtra("flag", 1);
                intent.putExtra("lookId", list.get(position).getFollowUserId());
                intent.putExtra("nickName", list.get(position).getNickName());
                startActivity(intent);
            }
        });

        attentionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The follow button sends an unfollow request for this row's user.
                if (view.getId() == R.id.rl_cj_attention) {
                    int userId = list.get(position).getFollowUserId();
                    list.get(position).getFollow();
                    try {
                        getDataTokenTask(getFollow(userId), new CallResultback() {
                            @Override
                            public void onResponse(String res) {
                                try {
                                    FollowBean bean = fromJosn(res, null, FollowBean.class);
                                    if (bean.getCode() == 200) {
                                        // The row is removed at once. The "19" event posted next
                                        // reaches this fragment too, which then clears list and
                                        // reloads page 1.
                                        list.remove(position);
                                        adapter.notifyDataSetChanged();
                                        //去掉关注
                                        EventMain<String> main = new EventMain<>();
                                        main.setType("19");
                                        EventBus.getDefault().post(main);
                                    } else {
                                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int states) {
                                onBaseFailure(states);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.iv_cj_attention_head) {
                    Intent intent = new Intent(getActivity(), PersonHomePageActivity.class);
                    //  1来源于关注
                    intent.putExtra("flag", 1);
                    intent.putExtra("lookId", list.get(position).getFollowUserId());
                    intent.putExtra("nickName", list.get(position).getNickName());
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // page is read when the request is built, so load-more's page++ takes effect in this body.
        jsonObject.put("action", "api/insect/note/follow/follow/list");
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

    //取消关注
    public JSONObject getFollow(int followUserId) throws JSONException {
        // Unfollow request body. followUserId is the followed user's id taken from the tapped row.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/insect/note/follow/delete");
        jsonObject.put("followUserId", followUserId);
        return jsonObject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On "19" the list is emptied and reloaded from the first page.
     */
    public void onEventMainThread(EventMain eventMain) {
        // Other event types are ignored here.
        if (eventMain.getType().equals("19")) {
            page = 1;
            list.clear();
            loadNetData();
        }
    }
}
