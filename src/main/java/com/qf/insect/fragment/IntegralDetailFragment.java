/*
 * Shows the user's paged point-account records in a list with pull-to-refresh and load-more.
 * loadData starts loadNetData, which sends the request built by getJSONObject from the current
 * page and pageSize. A good response appends its rows to pointAccountList. It then calls
 * initAdapter, which builds or refreshes the adapter and sets the load-more and refresh listeners;
 * those listeners change page and call loadNetData again. Failed loads go through onLoadFailed,
 * which steps page back. onCreateView must run before any load, because the callbacks use the
 * RecyclerView and the SwipeRefreshLayout.
 */
package com.qf.insect.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.IntegralDetailAdapter;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.IntegralDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分余额明细
 */

public class IntegralDetailFragment extends BaseFragment {
    private View mView;
    private RecyclerView rv_integral_detail;
    private SwipeRefreshLayout srl_integral_detail;
    private IntegralDetailAdapter adapter;
    /**
     * page is the 1-based page the next request asks for. pageSize also decides when paging stops:
     * a response with fewer than 20 rows ends load-more.
     */
    private int page = 1, pageSize = 20;
    /**
     * Holds every page loaded so far. Only a page 1 response, as after pull-to-refresh, clears it. This same list object is
     * handed to the adapter when the adapter is first built.
     */
    private List<IntegralDetailBean.DataBean.PointAccountListBean> pointAccountList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_integral_detail, null);
        rv_integral_detail = (RecyclerView) mView.findViewById(R.id.rv_integral_detail);
        srl_integral_detail = (SwipeRefreshLayout) mView.findViewById(R.id.srl_integral_detail);
        rv_integral_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_integral_detail.setHasFixedSize(true);
        srl_integral_detail.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        return mView;
    }

    @Override
    public void loadData() {
        loadNetData();
    }

    /**
     * Each call requests the page currently stored in page. Results are appended to
     * pointAccountList, so callers must set page before calling. A page 1 response replaces the list.
     */
    private void loadNetData() {
        // Both callback paths dismiss this dialog and stop the refresh spinner once the request
        // finishes.
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String res) {
                    try {
                        IntegralDetailBean bean = fromJosn(res, null, IntegralDetailBean.class);
                        if (bean.getCode() == 200) {
                            // The rows are copied into a new list before page 1 clears
                            // pointAccountList, so clearing the shared list cannot affect the
                            // incoming rows.
                            List<IntegralDetailBean.DataBean.PointAccountListBean> rows = new ArrayList<>(bean.getData().getPointAccountList());
                            // The list is cleared only after a successful page 1 response, so a
                            // failed refresh leaves the old rows on screen.
                            if (page == 1) {
                                pointAccountList.clear();
                            }
                            pointAccountList.addAll(rows);
                            // This runs on every successful response, so the adapter is built once
                            // and only notified after that.
                            initAdapter(pointAccountList);

                            // With 20 rows, loadMoreComplete lets the adapter ask for page + 1 on
                            // the next scroll. With 7 rows, loadMoreEnd stops further requests.
                            if (bean.getData().getPointAccountList().size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A non-200 code is handled like a network failure, so page is stepped
                            // back the same way.
                            onLoadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoadFailed();
                    }
                    customProDialog.dismiss();
                    srl_integral_detail.setRefreshing(false);
                }

                @Override
                public void onFailure(int states) {
                    onLoadFailed();
                    customProDialog.dismiss();
                    srl_integral_detail.setRefreshing(false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Undoes the page++ done by load-more, so the retry asks for the same page: if page 3 fails,
     * page becomes 2 and the next scroll makes it 3 again. page can only be above 1 after the
     * adapter exists, because only its load-more listener raises page; a failure on page 1 touches
     * neither page nor the adapter.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        // The response can arrive after the fragment has been detached, and then getActivity
        // returns null.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The argument is the pointAccountList field itself. The adapter keeps that list object, so
     * rows appended later show up after notifyDataSetChanged.
     */
    private void initAdapter(final List<IntegralDetailBean.DataBean.PointAccountListBean> pointAccountList) {
        if (adapter == null) {
            adapter = new IntegralDetailAdapter(R.layout.list_integral_detail, pointAccountList);
            rv_integral_detail.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The listener is set again on each successful load and replaces the earlier one.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadNetData();
            }
        }, rv_integral_detail);

        //下拉刷新
        srl_integral_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //将page清空到第初始
                page = 1;
                loadNetData();
            }
        });

    }

    /**
     * page is read when the request is built, so a change to page made just before loadNetData
     * goes into this body.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/user/point/account");
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }
}
