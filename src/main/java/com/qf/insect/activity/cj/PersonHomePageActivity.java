/*
 * Shows a user's insect-record home page: a profile header, follow and fan counts, and a paged
 * list of that user's records. The "flag" extra picks between the signed-in user's own page (0)
 * and another user's page, which is named by "lookId". findViewById reads the extras, wires
 * pull-to-refresh and load-more, and starts the first load; setListener then fits the title bar
 * and click handlers to flag. loadNetData sends getJSONObject's page request and appends each
 * returned page to insectNoteList, a list the adapter shares, so later edits from likes or
 * EventBus events only need a notify call on the changed row.
 */
package com.qf.insect.activity.cj;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.cj.HomePageInsectRecordAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.cj.FollowBean;
import com.qf.insect.model.cj.PageHomeBean;
import com.qf.insect.model.cj.ZanBean;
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

public class PersonHomePageActivity extends BaseFragmentActivity {

    private RelativeLayout rlHomePageHead;
    private ImageView ivHomePageHead;
    private TextView tvHomePageName;
    private TextView tvHomePageLocation;
    private TextView tvHomePageAttention;
    private TextView tvHomePageFans;
    private RelativeLayout rl_home_page_attention;
    private ImageView iv_home_page_status;
    private TextView tv_home_page_attention_flag;
    private ImageView ivHomePageStatus;
    private View viewHomePage;
    private RelativeLayout rlHomePageTitle;
    private SmartRefreshLayout srlHomePage;
    private RecyclerView rvHomePage;
    /**
     * Taken from the "flag" extra and 0 when absent: 0 is the own page (own-user request,
     * attention button hidden, follow and fan counts clickable), any other value is the page of
     * the user in lookId.
     */
    private int flag;
    /**
     * Id of the user whose page is shown when flag is not 0; it is sent as lookUserId for the page
     * request and as followUserId when following.
     */
    private int lookId;
    private String nickName;
    /**
     * One-based page number that getJSONObject reads when the request is built, so it has to be
     * set before loadNetData is called.
     */
    private int page=1;
    /**
     * A response holding exactly this many records counts as a full page, meaning more may follow.
     */
    private int pageSize=20;
    /**
     * Grows by one page per successful response and is the very list the adapter was built with,
     * so it must be cleared in place rather than replaced.
     */
    private List<PageHomeBean.DataBean.InsectNoteListBean> insectNoteList;
    private HomePageInsectRecordAdapter homePageInsectRecordAdapter;
    /**
     * Row index of the last tapped record on this page, so that onEventMainThread can update that
     * row when the detail screen posts a like, comment, click or share event.
     */
    public int clickPos;
    /**
     * Follow state from the last page response: 0 means not followed, any other value shows
     * "followed"; set to 1 once a follow request succeeds.
     */
    private int follow;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_person_home_page);
        // Registration here is paired with unregister in onDestroy, so events are delivered only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void findViewById() {
        rlHomePageHead = (RelativeLayout) findViewById(R.id.rl_home_page_head);
        ivHomePageHead = (ImageView) findViewById(R.id.iv_home_page_head);
        tvHomePageName = (TextView) findViewById(R.id.tv_home_page_name);
        tvHomePageLocation = (TextView) findViewById(R.id.tv_home_page_location);
        tvHomePageAttention = (TextView) findViewById(R.id.tv_home_page_attention);
        tvHomePageFans = (TextView) findViewById(R.id.tv_home_page_fans);
        ivHomePageStatus = (ImageView) findViewById(R.id.iv_home_page_status);
        viewHomePage = (View) findViewById(R.id.view_home_page);
        rlHomePageTitle = (RelativeLayout) findViewById(R.id.rl_home_page_title);
        srlHomePage = (SmartRefreshLayout) findViewById(R.id.srl_home_page);
        rvHomePage = (RecyclerView) findViewById(R.id.rv_home_page);
        rl_home_page_attention=findViewById(R.id.rl_home_page_attention);
        iv_home_page_status=findViewById(R.id.iv_home_page_status);
        tv_home_page_attention_flag = findViewById(R.id.tv_home_page_attention_flag);

        // A missing lookId falls back to 0 and a missing nickName to null.
        if(getIntent() != null){
            flag = getIntent().getIntExtra("flag",0);
            lookId=getIntent().getIntExtra("lookId",0);
            nickName = getIntent().getStringExtra("nickName");
        }


        insectNoteList = new ArrayList<>();

        // setHasFixedSize only tells the RecyclerView that its own size does not depend on the
        // adapter's contents.
        rvHomePage.setHasFixedSize(true);
        rvHomePage.setLayoutManager(new LinearLayoutManager(this));

        srlHomePage.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        srlHomePage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                insectNoteList.clear();
                if (homePageInsectRecordAdapter != null) homePageInsectRecordAdapter.notifyDataSetChanged();
                loadNetData();
                // The refresh animation is ended as soon as the request is sent, not when its
                // response arrives.
                srlHomePage.finishRefresh(true);
            }
        });
        srlHomePage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request; if the load fails, loadNetData lowers it
                // again so the same page is asked for next time.
                page++;
                loadNetData();
                srlHomePage.finishLoadMore(true);
            }
        });

        loadNetData();
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setListener() {

        // On the own page the attention button is hidden and the fans label gets the larger left
        // margin (x296) to fill the gap; on another user's page the button stays and the margin is
        // x108.
        if(flag==0){
            setViewTitle("我的虫记");

            setRightBtn2(R.mipmap.btn_chongji, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonHomePageActivity.this, SendInsectRecordActivity.class));
                }
            });

            setRightBtn(R.mipmap.btn_xiaoxi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonHomePageActivity.this, InsectRecordMessageActivity.class));
                }
            });

            rl_home_page_attention.setVisibility(View.GONE);
            LinearLayout.LayoutParams fansParams=(LinearLayout.LayoutParams)tvHomePageFans.getLayoutParams();
            fansParams.leftMargin=getResources().getDimensionPixelOffset(R.dimen.x296);
            tvHomePageFans.setLayoutParams(fansParams);
        }else {
            setViewTitle(nickName+"的主页");
            LinearLayout.LayoutParams fansParams=(LinearLayout.LayoutParams)tvHomePageFans.getLayoutParams();
            fansParams.leftMargin=getResources().getDimensionPixelOffset(R.dimen.x108);
            tvHomePageFans.setLayoutParams(fansParams);
        }
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        tvHomePageFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the own page opens the list screen: flag 1 is passed for fans, while the
                // attention label below passes 0.
                if(flag==0) {
                    Intent intent = new Intent(PersonHomePageActivity.this, AttentionAndFansActivity.class);
                    intent.putExtra("flag",1);
                    startActivity(intent);
                }
            }
        });
        tvHomePageAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag==0) {
                    Intent intent = new Intent(PersonHomePageActivity.this, AttentionAndFansActivity.class);
                    intent.putExtra("flag",0);
                    startActivity(intent);
                }
            }
        });
        rl_home_page_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A page already followed gives only a toast and sends no request, so following is
                // never sent twice from here.
                if(follow==1){
                    Toast.makeText(PersonHomePageActivity.this, "已关注", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The request uses lookId, so it only makes sense on another user's page,
                    // which is also the only case in which this button is visible.
                    getDataTokenTask(getFollow(), new CallResultback() {
                        @Override
                        public void onFailure(int state) {
                            onBaseFailure(state);
                        }

                        @Override
                        public void onResponse(String responseInfo) {
                            try {
                                FollowBean followBean = fromJosn(responseInfo, null, FollowBean.class);
                                // Only code 200 changes local state and the button; any other code
                                // shows the server's message and leaves follow as it was.
                                if (followBean.getCode() == 200) {
                                    follow = 1;
                                    iv_home_page_status.setImageResource(R.mipmap.ico_ygz);
                                    tv_home_page_attention_flag.setText("已关注");
                                } else {
                                    Toast.makeText(PersonHomePageActivity.this, followBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadNetData() {
        // The progress dialog is dismissed on every path below: in onFailure, after onResponse,
        // and when building the request fails.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int state) {
                    onBaseFailure(state);
                    // Undoes the increment made in onLoadMore; page 1 is never lowered. Example:
                    // loading page 3 fails, page drops back to 2, and the next load-more asks for
                    // 3 again.
                    if (page > 1) page--;
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String responseInfo) {

                    try {
                        PageHomeBean pageHomeBean = fromJosn(responseInfo, null, PageHomeBean.class);
                        // The header fields and follow state are rewritten from every page,
                        // including later ones, so the newest response always wins.
                        if (pageHomeBean.getCode()==200){
                            int fansCnt = pageHomeBean.getData().getFansCnt();
                            int followCnt = pageHomeBean.getData().getFollowCnt();
                            tvHomePageAttention.setText(followCnt+" 关注");
                            tvHomePageFans.setText(fansCnt+" 粉丝");

                            PageHomeBean.DataBean.UserBean user = pageHomeBean.getData().getUser();
                            tvHomePageName.setText(""+user.getNickName());
                            tvHomePageLocation.setText(user.getAddress()!=null?user.getAddress().toString():"");

                            RequestOptions options=new RequestOptions();
                            options.circleCrop();
                            options.error(R.drawable.img_round);
                            options.placeholder(R.drawable.img_round);
                            String imgHead = user.getImgHead();
                            if (imgHead!=null){
                                // A value holding "http" is loaded as it is; anything else is
                                // treated as a path on the app server and gets Config.URL_SERVER
                                // in front of it. A null value shows the round placeholder
                                // instead.
                                if (imgHead.contains("http")){
                                    Glide.with(PersonHomePageActivity.this).load(imgHead).apply(options).into(ivHomePageHead);
                                }else {
                                    Glide.with(PersonHomePageActivity.this).load(Config.URL_SERVER+imgHead).apply(options).into(ivHomePageHead);
                                }
                            }else {
                                ivHomePageHead.setImageResource(R.drawable.img_round);
                            }

                            // Appends rather than replaces, which is why refresh and event 19
                            // clear the list first.
                            insectNoteList.addAll(pageHomeBean.getData().getInsectNoteList());
                            initAdapter(insectNoteList);

                            List<PageHomeBean.DataBean.InsectNoteListBean> insectNoteList1=pageHomeBean.getData().getInsectNoteList();
                            // Compares only the newly returned page, not the whole list. Example:
                            // with pageSize 20, a page of 20 records calls loadMoreComplete, while
                            // a page of 7 calls loadMoreEnd.
                            if (insectNoteList1.size()==pageSize){
                                homePageInsectRecordAdapter.loadMoreComplete();
                            }else {
                                homePageInsectRecordAdapter.loadMoreEnd();
                            }
                            follow = pageHomeBean.getData().getFollow();
                            if(follow==0){
                                iv_home_page_status.setImageResource(R.mipmap.ico_andgz);
                                tv_home_page_attention_flag.setText("未关注");
                            }else {
                                iv_home_page_status.setImageResource(R.mipmap.ico_ygz);
                                tv_home_page_attention_flag.setText("已关注");
                            }
                        }else {
                            Toast.makeText(PersonHomePageActivity.this, pageHomeBean.getMessage(), Toast.LENGTH_SHORT).show();
                            // A non-200 answer or a parse error also rolls page back, just as a
                            // network failure does.
                            if (page > 1) page--;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page > 1) page--;
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Builds the adapter once, on the first successful load, around the shared list; later calls
     * only notify it. The click listeners are set again on every call.
     */
    private void initAdapter(final List<PageHomeBean.DataBean.InsectNoteListBean> insectNoteList){
        if (homePageInsectRecordAdapter==null){
            homePageInsectRecordAdapter=new HomePageInsectRecordAdapter(insectNoteList);
            rvHomePage.setAdapter(homePageInsectRecordAdapter);
        }else {
            homePageInsectRecordAdapter.notifyDataSetChanged();
        }

        homePageInsectRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // clickPos is stored before the detail screen opens, so events it posts later
                // update this row.
                clickPos = position;
                Intent intent=new Intent(PersonHomePageActivity.this,InsectRecordDetailActivity.class);
                intent.putExtra("noteId",insectNoteList.get(position).getId()+"");
                intent.putExtra("head",insectNoteList.get(position).getImgHead());
                intent.putExtra("name",insectNoteList.get(position).getNick_name());
                startActivity(intent);
            }
        });

        homePageInsectRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                clickPos = position;

                if (view.getId() == R.id.iv_cj_list_dz) {
                    // A row already liked (isLike 1) sends nothing; only an unliked row starts the
                    // like request.
                    if(insectNoteList.get(position).getIsLike()==1){
                        // already liked
                    }else {
                        try{
                            getDataTokenTask(getLikeJson(insectNoteList.get(position).getId()), new CallResultback() {
                                @Override
                                public void onFailure(int state) {
                                    onBaseFailure(state);
                                }

                                @Override
                                public void onResponse(String responseInfo) {

                                    try{
                                        ZanBean zanBean=fromJosn(responseInfo,null, ZanBean.class);
                                        // On success the row is changed locally and not reloaded:
                                        // marked liked, count raised by one (e.g. 4 to 5), and the
                                        // signed-in user's avatar put at index 0 of likeList so it
                                        // shows first.
                                        if(zanBean.getCode()==200){
                                            insectNoteList.get(position).setIsLike(1);
                                            int likeCount=insectNoteList.get(position).getLikeCount()+1;
                                            insectNoteList.get(position).setLikeCount(likeCount);
                                            List<PageHomeBean.DataBean.InsectNoteListBean.LikeListBean> likeList=insectNoteList.get(position).getLikeList();
                                            PageHomeBean.DataBean.InsectNoteListBean.LikeListBean likeListBean=new PageHomeBean.DataBean.InsectNoteListBean.LikeListBean();
                                            // Reads the stored signed-in user from LUserUtil; only
                                            // the avatar is filled in on the new like entry.
                                            likeListBean.setImgHead(LUserUtil.getInstance().getUser(PersonHomePageActivity.this).getData().getUser().getImgHead());
                                            likeList.add(0,likeListBean);
                                            homePageInsectRecordAdapter.notifyItemChanged(position);
                                        }else {
                                            Toast.makeText(PersonHomePageActivity.this, zanBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (Exception e1){
                                        e1.printStackTrace();
                                    }

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else if(view.getId() == R.id.iv_cj_list_reply){
                }else {
                    //跳到详情页
                    Intent intent=new Intent(PersonHomePageActivity.this,InsectRecordDetailActivity.class);
                    // Any other child view opens the detail screen with the same extras as a row
                    // tap, plus the author's userId; the reply icon branch above does nothing.
                    intent.putExtra("noteId",insectNoteList.get(position).getId()+"");
                    intent.putExtra("head",insectNoteList.get(position).getImgHead());
                    intent.putExtra("name",insectNoteList.get(position).getNick_name());
                    intent.putExtra("userId",insectNoteList.get(position).getUser_id());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        if (flag == 0){
            object.put("action", "api/insect/note/user/info");
        }else {
            object.put("action", "insect/note/look/user/info");
            object.put("lookUserId",lookId);
        }
        object.put("page",page);
        object.put("pageSize",pageSize);
        return object;
    }

    /**
     * Follow request body: the user to follow is always lookId.
     */
    public JSONObject getFollow() throws JSONException{
        JSONObject object=new JSONObject();
        object.put("action","api/insect/note/follow/insert");
        object.put("followUserId",lookId);
        return object;
    }

    /**
     * Like request body for one record, named by its id.
     */
    public JSONObject getLikeJson(int id) throws JSONException{
        JSONObject object=new JSONObject();
        object.put("action","api/insect/note/like");
        object.put("noteId",id);
        return object;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery after this activity is gone, so onEventMainThread no longer touches
        // its views or list.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so views can be touched here. Types
     * 15, 17 and 18 each add one to the tapped row's like, click or share count; 15 also marks
     * the row as liked. Type 16 carries the note's new comment count. Type 19 reloads the list from page 1. The row is found through clickPos,
     * so the list must still hold the row that was last tapped.
     */
    public void onEventMainThread(EventMain eventMain) {
        String type = eventMain.getType();
        // Counts change on the local row only and are not fetched again from the server.
        if(type.equals("15")){
            //点赞
            int likeCount = insectNoteList.get(clickPos).getLikeCount();
            likeCount++;
            insectNoteList.get(clickPos).setIsLike(1);
            insectNoteList.get(clickPos).setLikeCount(likeCount);
            homePageInsectRecordAdapter.notifyItemChanged(clickPos);
        }else if(type.equals("16")){
            //评论
            insectNoteList.get(clickPos).setCommnetCount(new Integer(eventMain.getEntity().toString()));
            homePageInsectRecordAdapter.notifyItemChanged(clickPos);
        }
        else if(type.equals("17")){
            //点击
            int clickCount = insectNoteList.get(clickPos).getClick_rate();
            clickCount++;
            insectNoteList.get(clickPos).setClick_rate(clickCount);
            homePageInsectRecordAdapter.notifyItemChanged(clickPos);
        }
        else if(type.equals("18")){
            //分享
            int shareCount = insectNoteList.get(clickPos).getShare_num();
            shareCount++;
            insectNoteList.get(clickPos).setShare_num(shareCount);
            homePageInsectRecordAdapter.notifyItemChanged(clickPos);
        }else if(type.equals("19")){
            // Same reset as pull-to-refresh: back to page 1, list emptied, adapter told, then
            // reloaded.
            page=1;
            insectNoteList.clear();
            if (homePageInsectRecordAdapter != null) homePageInsectRecordAdapter.notifyDataSetChanged();
            loadNetData();
        }
    }

}
