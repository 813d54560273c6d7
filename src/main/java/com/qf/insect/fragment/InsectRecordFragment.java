/*
 * Shows a paged feed of insect notes in a pull-to-refresh list, with a banner for unread
 * notifications and per-row like, profile and detail actions. loadData creates the backing list
 * and fetches page one; pull-to-refresh resets the page and clears the list, load-more advances
 * the page, and each successful response appends rows and rebinds the adapter through initAdapter.
 * Before a note's detail screen is opened, the tapped row index is stored in clickPos, and
 * EventBus events of types 15 to 18 later write updated counts back into that row. EventBus
 * registration in onCreateView is paired with unregistration in onDestroyView.
 */
package com.qf.insect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.activity.cj.InsectRecordDetailActivity;
import com.qf.insect.activity.cj.InsectRecordMessageActivity;
import com.qf.insect.activity.cj.PersonHomePageActivity;
import com.qf.insect.activity.cj.SendInsectRecordActivity;
import com.qf.insect.adapter.cj.InsectRecordAdapter;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.JPushInfo;
import com.qf.insect.model.cj.InsectRecordBean;
import com.qf.insect.model.cj.ZanBean;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.utils.LUserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsectRecordFragment extends BaseFragment {
    private View mView;
    private RelativeLayout rl_cj_msg_content;
    private RelativeLayout rl_cj_msg;
    private ImageView iv_cj_msg_head;
    private TextView tv_cj_msg_text;
    private RecyclerView rv_cj;
    private SmartRefreshLayout srl_cj;
    /**
     * page is 1-based and is read by getJSONObject when the request is built, so it has to be set
     * before loadNetData is called; pageSize is sent with every list request.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Rows of the feed, indexed directly by adapter position. loadData creates the list, refresh
     * and the compose result clear it, and each successful list response appends to it.
     */
    private List<InsectRecordBean.DataBean.InsectNoteListBean> insectNoteList;
    private InsectRecordAdapter insectRecordAdapter;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the row last opened
     * from the list, and the EventBus handlers for types 15 to 18 update that row.
     */
    public static int clickPos;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment manager.
        mView = inflater.inflate(R.layout.layout_insect_record, null);
        // Registered once per view creation and unregistered in onDestroyView, so each
        // onCreateView and onDestroyView pair stays balanced.
        EventBus.getDefault().register(this);
        // initTitle runs first because it injects ButterKnife views into mView before the title
        // bar is set up.
        initTitle();
        initView();
        return mView;
    }

    private void initView() {
        rl_cj_msg_content = mView.findViewById(R.id.rl_cj_msg_content);
        rl_cj_msg = mView.findViewById(R.id.rl_cj_msg);
        iv_cj_msg_head = mView.findViewById(R.id.iv_cj_msg_head);
        tv_cj_msg_text = mView.findViewById(R.id.tv_cj_msg_text);
        rv_cj = mView.findViewById(R.id.rv_cj);
        srl_cj = mView.findViewById(R.id.srl_cj);
        rv_cj.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_cj.setHasFixedSize(true);
        rv_cj.setNestedScrollingEnabled(false);
        srl_cj.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true));
        // Auto load-more is off, so the next page is requested only when the user pulls up past
        // the end of the list.
        srl_cj.setEnableAutoLoadMore(false);
        srl_cj.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and empties the list, so the response replaces the
                // rows instead of duplicating them.
                page = 1;
                insectNoteList.clear();
                loadNetData();
            }
        });
        srl_cj.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                loadNetData();
                // The load-more indicator is closed at once, before the response arrives; whether
                // more pages remain is signalled later through the adapter's loadMoreComplete or
                // loadMoreEnd.
                srl_cj.finishLoadMore(true);
            }
        });
        rl_cj_msg_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner hides it before the message screen opens; it shows again only
                // when a later list response has a non-zero notify count or a type 14 event
                // arrives.
                rl_cj_msg.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), InsectRecordMessageActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        ButterKnife.inject(this, mView);
        setViewTitle(mView, "虫记");
        // The right-hand button opens the compose screen with request code 1, which
        // onActivityResult matches in order to reload the feed.
        setRightBtn(mView, R.mipmap.btn_chongji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SendInsectRecordActivity.class);
                startActivityForResult(intent, 1);

            }
        });
    }

    @Override
    public void loadData() {
        // A fresh list is created here, so the clear calls in refresh and onActivityResult rely on
        // loadData having run first.
        insectNoteList = new ArrayList<>();
        loadNetData();
    }

    private void loadNetData() {
        // A progress dialog covers the request; it is dismissed in both onFailure and onResponse.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int akCode) {
                    // On a transport failure the base handler deals with the code and the refresh
                    // header is closed as failed.
                    onBaseFailure(akCode);
                    customProDialog.dismiss();
                    if (srl_cj != null) {
                        srl_cj.finishRefresh(false);
                    }
                }

                @Override
                public void onResponse(String result) {
                    try {
                        // Exceptions from parsing, or from reading a missing data section, are
                        // caught below, so the dialog is still dismissed afterwards.
                        InsectRecordBean insectRecordBean = fromJosn(result, null, InsectRecordBean.class);
                        if (insectRecordBean.getCode() == 200) {
                            insectNoteList.addAll(insectRecordBean.getData().getInsectNoteList());
                            initAdapter();
                            //这里要做到没有的时候可以显示没有页脚
                            if (insectRecordBean.getData().getInsectNoteList().size() == 20) {
                                insectRecordAdapter.loadMoreComplete();
                            } else {
                                insectRecordAdapter.loadMoreEnd();
                            }
                            // A notify count of 0 hides the banner; otherwise the banner shows the
                            // count and, when present, the sender's image.
                            if (insectRecordBean.getData().getNotifyCnt() == 0) {
                                rl_cj_msg.setVisibility(View.GONE);
                            } else {
                                rl_cj_msg.setVisibility(View.VISIBLE);
                                if (insectRecordBean.getData().getNotifyImg() != null) {
                                    // An image path containing "http" is used as a full URL; any
                                    // other path is treated as relative to the server and prefixed
                                    // with Config.URL_SERVER.
                                    if (insectRecordBean.getData().getNotifyImg().contains("http")) {
                                        LGlideUtils.getInstance().displayShapeImage(getActivity(), insectRecordBean.getData().getNotifyImg(), iv_cj_msg_head, 5);
                                    } else {
                                        LGlideUtils.getInstance().displayShapeImage(getActivity(), Config.URL_SERVER + insectRecordBean.getData().getNotifyImg(), iv_cj_msg_head, 5);
                                    }
                                }
                                tv_cj_msg_text.setText(insectRecordBean.getData().getNotifyCnt() + "条新消息");
                            }
                        } else {
                            // A non-200 code only shows the server message; the list keeps its
                            // rows.
                            Toast.makeText(getActivity(), insectRecordBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after success, a non-200 code and a parse error alike, so the header
                    // finishes as successful even when no rows were added.
                    customProDialog.dismiss();
                    if (srl_cj != null) {
                        srl_cj.finishRefresh(true);//传入false表示刷新失败
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the request JSON throws before any network call is made.
            e.printStackTrace();
            if (srl_cj != null) {
                srl_cj.finishRefresh(true);//传入false表示刷新失败
            }
        }
    }

    private void initAdapter() {
        // The adapter is built on insectNoteList once per RecyclerView. After that, the list is only cleared and
        // appended in place and the adapter is notified, so the field must never be reassigned.
        if (insectRecordAdapter == null || rv_cj.getAdapter() != insectRecordAdapter) {
            insectRecordAdapter = new InsectRecordAdapter(insectNoteList);
            rv_cj.setAdapter(insectRecordAdapter);
        } else {
            insectRecordAdapter.notifyDataSetChanged();
        }
        // Both click listeners are set again on every call, replacing the previous ones; they read
        // insectNoteList by adapter position.
        insectRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before launching, so the detail screen's events of types 15 to 18
                // update this row.
                clickPos = position;
                Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                // noteId is sent as a string by concatenating it with "", while head and name are
                // passed as they are.
                intent.putExtra("noteId", "" + insectNoteList.get(position).getId());
                intent.putExtra("head", insectNoteList.get(position).getImgHead());
                intent.putExtra("name", insectNoteList.get(position).getNick_name());
                intent.putExtra("type", "insect");
                startActivity(intent);
            }
        });
        insectRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views are told apart by id: the avatar area opens the author's profile,
                // the like icon sends a like request, and every other id, the reply and view icons
                // included, opens the detail screen the same way a row tap does.
                if (view.getId() == R.id.rl_cj_list_head) {
                    Intent intent = new Intent(getActivity(), PersonHomePageActivity.class);
                    intent.putExtra("flag", 1);
                    // lookId carries the note author's user id and nickName the author's display
                    // name.
                    intent.putExtra("lookId", insectNoteList.get(position).getUser_id());
                    intent.putExtra("nickName", insectNoteList.get(position).getNick_name());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_cj_list_head_dz) {
                    clickPos = position;
                    Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", "" + insectNoteList.get(position).getId());
                    intent.putExtra("head", insectNoteList.get(position).getImgHead());
                    intent.putExtra("name", insectNoteList.get(position).getNick_name());
                    intent.putExtra("type", "insect");
                    startActivity(intent);
                } else if (view.getId() == R.id.iv_cj_list_dz) {
                    // A row already liked (isLike 1) is ignored, so repeated taps send no request.
                    if (insectNoteList.get(position).getIsLike() == 1) {
                        return;
                    }
                    try {
                        getDataTokenTask(getLikeJson(insectNoteList.get(position).getId()), new CallResultback() {
                            @Override
                            public void onFailure(int akCode) {
                                onBaseFailure(akCode);
                            }

                            @Override
                            public void onResponse(String result) {
                                try {
                                    ZanBean jPushInfo = fromJosn(result, null, ZanBean.class);
                                    if (jPushInfo.getCode() == 200) {
                                        // On success the row is changed in place instead of the
                                        // feed being reloaded: isLike becomes 1, the current
                                        // user's avatar is inserted first in likeList, and
                                        // likeCount rises by one, from 4 to 5 for example. Only
                                        // that row is redrawn.
                                        insectNoteList.get(position).setIsLike(1);
                                        List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> likeList = insectNoteList.get(position).getLikeList();
                                        InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean likeListBean = new InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean();
                                        likeListBean.setImgHead(LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getImgHead());
                                        likeList.add(0,likeListBean);
                                        int count=insectNoteList.get(position).getLikeCount();
                                        count++;
                                        insectNoteList.get(position).setLikeCount(count);

                                        insectRecordAdapter.notifyItemChanged(position);
                                    } else {
                                        // Failure codes show the server message and leave the row
                                        // as it was.
                                        Toast.makeText(getActivity(), jPushInfo.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.iv_cj_list_reply) {
                    clickPos = position;
                    Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", "" + insectNoteList.get(position).getId());
                    intent.putExtra("head", insectNoteList.get(position).getImgHead());
                    intent.putExtra("name", insectNoteList.get(position).getNick_name());
                    intent.putExtra("type", "insect");
                    startActivity(intent);
                } else if (view.getId() == R.id.iv_cj_list_look) {
                    clickPos = position;
                    Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", "" + insectNoteList.get(position).getId());
                    intent.putExtra("head", insectNoteList.get(position).getImgHead());
                    intent.putExtra("name", insectNoteList.get(position).getNick_name());
                    intent.putExtra("type", "insect");
                    startActivity(intent);
                } else {
                    clickPos = position;
                    Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", "" + insectNoteList.get(position).getId());
                    intent.putExtra("head", insectNoteList.get(position).getImgHead());
                    intent.putExtra("name", insectNoteList.get(position).getNick_name());
                    intent.putExtra("type", "insect");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject headJson = new JSONObject();
        // Sent through getDataTokenTask in loadNetData; page reflects the latest refresh or
        // load-more step, so after two pull-ups from a fresh load it sends page 3 with pageSize
        // 20.
        headJson.put("action", "insect/note/list");
        headJson.put("page", page);
        headJson.put("pageSize", pageSize);
        return headJson;
    }

    public JSONObject getLikeJson(int noteId) throws JSONException {
        JSONObject headJson = new JSONObject();
        // Built for each like tap with the note's id; it goes through the same token task as the
        // list request.
        headJson.put("action", "api/insect/note/like");
        headJson.put("noteId", noteId);
        return headJson;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset clears the injected views, and EventBus is unregistered so no events
        // reach a fragment whose views are gone.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the compose screen opened by the title button. The result code
        // is not checked, so returning from that screen in any way reloads the feed from page 1.
        if (requestCode == 1) {
            page = 1;
            insectNoteList.clear();
            // loadNetData is posted to the UI thread because it shows a dialog and touches views.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadNetData();
                }
            });
        }
    }

    /**
     * EventBus delivers to a method with this name on the main thread, and the type string selects
     * the action. Types 15 to 18 all target the row at clickPos.
     */
    public void onEventMainThread(final EventMain eventMain) {
        String type = eventMain.getType();
        if (type.equals("14")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For type 14 the entity is a JPushInfo whose url field carries the unread
                    // count shown in the banner. Its headImg follows the same
                    // http-or-server-prefix rule as the list response.
                    JPushInfo jPushInfo = (JPushInfo) eventMain.getEntity();
                    String head = jPushInfo.getHeadImg();
                    String msgCount = jPushInfo.getUrl();
                    rl_cj_msg.setVisibility(View.VISIBLE);
                    if (head.contains("http")) {
                        LGlideUtils.getInstance().displayShapeImage(getActivity(), head, iv_cj_msg_head, 5);
                    } else {
                        LGlideUtils.getInstance().displayShapeImage(getActivity(), Config.URL_SERVER + head, iv_cj_msg_head, 5);
                    }
                    tv_cj_msg_text.setText(msgCount + "条新消息");
                }
            });
        } else if (type.equals("15")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("clickPos: event ", "" + clickPos);
                    // The entity's string form is parsed as a decimal integer, so "12" sets
                    // likeCount to 12; a non-numeric value throws NumberFormatException. The row
                    // is also marked as liked.
                    insectNoteList.get(clickPos).setIsLike(1);
                    insectNoteList.get(clickPos).setLikeCount(new Integer(eventMain.getEntity().toString()));
                    insectRecordAdapter.notifyItemChanged(clickPos);
                }
            });
        } else if (type.equals("16")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type 16 sets the comment count of the clickPos row from the event's numeric
                    // text.
                    insectNoteList.get(clickPos).setCommnetCount(new Integer(eventMain.getEntity().toString()));
                    insectRecordAdapter.notifyItemChanged(clickPos);
                }
            });
        } else if (type.equals("17")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type 17 replaces click_rate and type 18 below replaces share_num; each
                    // redraws only that row.
                    insectNoteList.get(clickPos).setClick_rate(new Integer(eventMain.getEntity().toString()));
                    insectRecordAdapter.notifyItemChanged(clickPos);
                }
            });
        } else if (type.equals("18")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    insectNoteList.get(clickPos).setShare_num(new Integer(eventMain.getEntity().toString()));
                    insectRecordAdapter.notifyItemChanged(clickPos);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Only the base behaviour runs. The feed is not reloaded on resume; it reloads through
        // pull, the compose result or events.
        super.onResume();
    }
}
