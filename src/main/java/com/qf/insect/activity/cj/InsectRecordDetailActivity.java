/*
 * Shows one note in full (author, date, location, text, photo grid, like avatars, counters and a
 * paged comment list) and lets the user like it, comment or reply, delete their own comments,
 * share it to WeChat, or delete the note from the share popup. setContentView reads the note id,
 * author head, name, owner id and a source type from the intent and binds the views. setListener
 * then calls loadNetData, which requests the note details and the first comment page. Each server
 * call is built by one of the JSONObject factory methods at the bottom and sent through the base
 * class task helpers. Their callbacks update the views and the cached counters likeCount,
 * commentCount and shareNum, and post each new value on EventBus as an EventMain whose type code
 * depends on whether type equals "main".
 */
package com.qf.insect.activity.cj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.cj.InsectRecordDetailLikeAdapter;
import com.qf.insect.adapter.cj.InsectRecordDetailPhotoAdapter;
import com.qf.insect.adapter.cj.InsectRecordReplyAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.cj.DeleteBean;
import com.qf.insect.model.cj.InsectRecordDetailBean;
import com.qf.insect.model.cj.ReplyBean;
import com.qf.insect.model.cj.ZanBean;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.Utils;
import com.qf.insect.weight.cj.CustomDeleteReplyPop;
import com.qf.insect.weight.cj.ImageBean;
import com.qf.insect.weight.cj.ImageShowPickerBean;
import com.qf.insect.weight.cj.ImageShowPickerListener;
import com.qf.insect.weight.cj.Loader;
import com.qf.insect.weight.cj.Show9PictureView;
import com.qf.insect.weight.cj.ShowSharePop;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 笔记详情页：内容、图片、点赞、评论与分享
 */


public class InsectRecordDetailActivity extends BaseFragmentActivity {

    /**
     * Captured once so that inner listeners can use the activity for toasts, layout managers and
     * Glide without qualifying this.
     */
    private Activity activity = InsectRecordDetailActivity.this;
    private ImageView ivCjDetailHead, ivCjDetailShare, ivCjDetailReply, ivCjDetailDz, ivCjDetailLook;
    private RelativeLayout rlCjDetailMsg, rl_main;
    private TextView tvCjDetailName, tvCjDetailDate, tvCjDetailContent, tvCjDetailHeadDz, tvCjDetailShareNum, tvCjDetailReplyNum,
            tv_cj_detail_location,
            tvCjDetailDzNum, tvCjDetailLookNum, tvCjSendReply;
    private Show9PictureView rvCjDetailPhoto;
    private RelativeLayout rlCjDetailBtn;
    private RecyclerView rvCjDetailLike, rvCjDetailReply;
    private EditText etCjReply;
    /**
     * Must be a decimal integer string, because every request factory below converts it with new
     * Integer before putting it in the JSON.
     */
    private String noteId;//笔记或者帖子的ID
    //数据Bean
    private InsectRecordDetailBean.DataBean data;
    /**
     * Compared with the logged-in user's id when the share popup opens. It defaults to 0 when the
     * extra is absent.
     */
    private int userId;//笔记主人的ID
    /**
     * Filled from the input box on each send click, then read by sendReply when the request is
     * built.
     */
    private String comment = "";//评论
    /**
     * Holds the tapped comment's user id as a string while in reply mode. sendReply includes it
     * only when commentFlag is 1, and a successful send clears it.
     */
    private String parentId = "";
    /**
     * Starts at 1. The load-more listener increments it before loadComment builds the next
     * request, and a successful new comment resets it to 1.
     */
    private int page = 1;// 页码
    /**
     * Sent with each comment-list request and also used as the paging threshold: only a returned
     * page of exactly 20 keeps load-more open.
     */
    private int pageSize = 20;// 每页条数

    private String head;
    private String name;
    /**
     * likeCount, commentCount and shareNum are seeded by loadNetData and then changed locally, so
     * the views and posted events reflect a like, comment or share without reloading.
     */
    private int likeCount;
    private int commentCount;
    private int shareNum;
    /**
     * Note text, used as the WeChat share text. It is null until the details load.
     */
    private String content;
    private String type;//类型，为 main 时发送首页对应的事件
    private int commentFlag = 0;// 0为直接评论 1为回复评论

    /**
     * Thumbnail for WeChat shares. Glide fills it asynchronously from the first photo; if it is
     * still null at share time, the round placeholder is decoded and kept here.
     */
    private Bitmap bitmap;
    /**
     * Server base URL plus the share path from the detail response. It is null until the details
     * load.
     */
    private String shareUrl;
    private String shareImg;
    /**
     * Image beans for the nine-picture grid. initPhotoAdapter clears and rebuilds it on each call.
     */
    private ArrayList<ImageBean> mResults = new ArrayList<>();
    /**
     * Reused buffer for the picture browser, refilled on every picture tap.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Created in initRecyclerview and passed to the reply adapter's constructor. Afterwards the
     * code only clears, adds to or removes from this list, then calls notifyDataSetChanged.
     */
    private List<ReplyBean.DataBean.CommentListBean> commentList;
    /**
     * Avatars shown in the like grid: at most 20 from the server, plus the current user's own
     * entry inserted at the front after a successful like.
     */
    private List<InsectRecordDetailBean.DataBean.LikeListBean> likeList = new ArrayList<>();
    private InsectRecordDetailPhotoAdapter photoAdapter;
    private InsectRecordDetailLikeAdapter likeAdapter;
    private InsectRecordReplyAdapter replyAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_insect_record_detail);
        // Extras are read before any request can be built, since every factory method depends on
        // noteId.
        noteId = getIntent().getStringExtra("noteId");
        head = getIntent().getStringExtra("head");
        name = getIntent().getStringExtra("name");
        userId = getIntent().getIntExtra("userId", 0);
        type = getIntent().getStringExtra("type");
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        ivCjDetailHead = (ImageView) findViewById(R.id.iv_cj_detail_head);
        rlCjDetailMsg = (RelativeLayout) findViewById(R.id.rl_cj_detail_msg);
        tvCjDetailName = (TextView) findViewById(R.id.tv_cj_detail_name);
        tvCjDetailDate = (TextView) findViewById(R.id.tv_cj_detail_date);
        tvCjDetailContent = (TextView) findViewById(R.id.tv_cj_detail_content);
        rvCjDetailPhoto = (Show9PictureView) findViewById(R.id.rv_cj_detail_photo);
        rlCjDetailBtn = (RelativeLayout) findViewById(R.id.rl_cj_detail_btn);
        tvCjDetailHeadDz = (TextView) findViewById(R.id.tv_cj_detail_head_dz);
        tvCjDetailShareNum = (TextView) findViewById(R.id.tv_cj_detail_share_num);
        ivCjDetailShare = (ImageView) findViewById(R.id.iv_cj_detail_share);
        tvCjDetailReplyNum = (TextView) findViewById(R.id.tv_cj_detail_reply_num);
        ivCjDetailReply = (ImageView) findViewById(R.id.iv_cj_detail_reply);
        tvCjDetailDzNum = (TextView) findViewById(R.id.tv_cj_detail_dz_num);
        ivCjDetailDz = (ImageView) findViewById(R.id.iv_cj_detail_dz);
        tvCjDetailLookNum = (TextView) findViewById(R.id.tv_cj_detail_look_num);
        ivCjDetailLook = (ImageView) findViewById(R.id.iv_cj_detail_look);
        rvCjDetailLike = (RecyclerView) findViewById(R.id.rv_cj_detail_like);
        rvCjDetailReply = (RecyclerView) findViewById(R.id.rv_cj_detail_reply);
        tvCjSendReply = (TextView) findViewById(R.id.tv_cj_send_reply);
        tv_cj_detail_location = (TextView) findViewById(R.id.tv_cj_detail_location);
        etCjReply = (EditText) findViewById(R.id.et_cj_reply);
        // Runs after both RecyclerViews are bound, because it sets their layout managers and
        // creates commentList.
        initRecyclerview();
    }

    private void initRecyclerview() {
        // Ten avatars per row, so the 20 server avatars kept by loadNetData fill at most two rows.
        rvCjDetailLike.setLayoutManager(new GridLayoutManager(activity, 10));//点赞头像排列
        rvCjDetailLike.setHasFixedSize(true);//列表有固定的
        rvCjDetailReply.setLayoutManager(new LinearLayoutManager(activity));//线性布局
        rvCjDetailReply.setHasFixedSize(true);
        // Turning off nested scrolling keeps the comment list from consuming scroll gestures on
        // its own.
        rvCjDetailReply.setNestedScrollingEnabled(false);
        // The list must exist before any loadComment or send callback adds to it.
        commentList = new ArrayList<>();
    }

    @Override
    public void findViewById() {
        // Configures the title bar: the back button finishes the activity, and the right button
        // opens the share popup.
        setViewTitle("详情");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        setRightBtn(R.mipmap.btn_tanchuang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is created on every tap of the right button.
                ShowSharePop pop = new ShowSharePop(InsectRecordDetailActivity.this);
                pop.showAtLocation(rl_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The owner test compares the logged-in user's id from LUserUtil with the note
                // owner's userId. It passes 1 to setIsMine when they match and 0 otherwise.
                int uid = LUserUtil.getInstance().getUser(InsectRecordDetailActivity.this).getData().getUser().getId();
                if (userId == uid) {
                    pop.setIsMine(1);
                } else {
                    pop.setIsMine(0);
                }

                pop.setListener(new ShowSharePop.OnShareListener() {
                    @Override
                    public void onWXListener() {
                        // Builds a webpage share carrying the thumbnail bitmap, a fixed title, the
                        // note text and shareUrl, and sends it to the Wechat platform.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        // Falls back to the round placeholder when the first-photo load has not
                        // finished or the note has no photos. The decoded bitmap is kept for later
                        // shares.
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(
                                    getResources(), R.drawable.img_round);
                        }
                        sp.setImageData(bitmap);
                        sp.setShareType(Platform.SHARE_WEBPAGE);// 设置为网页分享类型
                        sp.setTitle("虫记-记录眼中的昆虫世界");
                        sp.setText(content);
                        sp.setUrl(shareUrl);

                        /**
                         * 分享到微信好友
                         */

                        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                        wx.share(sp);
                        // Only onComplete changes state. Errors and cancels leave the share count
                        // and the views as they were.
                        wx.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                // Example: shareNum 4 becomes 5, the view shows "5", and an event
                                // carrying 5 is posted with type "23" when opened from main,
                                // otherwise "18".
                                shareNum = shareNum + 1;
                                tvCjDetailShareNum.setText(shareNum + "");
                                if ("main".equals(type)) {
                                    EventMain event = new EventMain();
                                    event.setType("23");
                                    event.setEntity(shareNum);
                                    EventBus.getDefault().post(event);
                                } else {
                                    EventMain event = new EventMain();
                                    event.setType("18");
                                    event.setEntity(shareNum);
                                    EventBus.getDefault().post(event);
                                }


                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                            }
                        });
                    }

                    @Override
                    public void onWXFriendListener() {
                        // Uses the same parameters as onWXListener but sends them to the
                        // WechatMoments platform. Its completion bumps shareNum and posts the same
                        // event codes.
                        Platform.ShareParams sp = new Platform.ShareParams();
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(
                                    getResources(), R.drawable.img_round);
                        }
                        sp.setImageData(bitmap);
                        sp.setShareType(Platform.SHARE_WEBPAGE);// 设置为网页分享类型
                        sp.setTitle("虫记-记录眼中的昆虫世界");
                        sp.setText(content);
                        sp.setUrl(shareUrl);
                        /**
                         * 分享到微信朋友圈
                         */
                        Platform wx1 = ShareSDK.getPlatform(WechatMoments.NAME);
                        wx1.share(sp);
                        wx1.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                shareNum = shareNum + 1;
                                tvCjDetailShareNum.setText(shareNum + "");
                                if ("main".equals(type)) {
                                    EventMain event = new EventMain();
                                    event.setType("23");
                                    event.setEntity(shareNum);
                                    EventBus.getDefault().post(event);
                                } else {
                                    EventMain event = new EventMain();
                                    event.setType("18");
                                    event.setEntity(shareNum);
                                    EventBus.getDefault().post(event);
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                            }
                        });
                    }

                    @Override
                    public void onDelete() {
                        // Sends the delete request for this note. Code 200 finishes the activity;
                        // any other code shows the server message. Parse errors are only printed.
                        try {
                            getDataTokenTask(delete(), new CallResultback() {
                                @Override
                                public void onFailure(int code) {
                                    onBaseFailure(code);
                                }

                                @Override
                                public void onResponse(String json) {
                                    try {
                                        DeleteBean deleteBean = fromJosn(json, null, DeleteBean.class);
                                        if (deleteBean.getCode() == 200) {
                                            finishActivity();
                                        } else {
                                            Toast.makeText(activity, deleteBean.getMessage(), Toast.LENGTH_SHORT).show();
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
        });
    }


    @Override
    public void setListener() {
        // Loading starts before the click handlers are attached, so both the details and the first
        // comment page are requested as soon as this runs.
        loadNetData();

        //发表评论
        tvCjSendReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only zero-length text, so a comment made only of
                // spaces is still sent.
                comment = etCjReply.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed on every path: a network failure, any response (after
                // the try block), or a JSONException while building the request.
                customProDialog.showProDialog("正在回复");
                try {
                    getDataTokenTask(sendReply(), new CallResultback() {
                        @Override
                        public void onFailure(int code) {
                            onBaseFailure(code);
                            customProDialog.dismiss();
                        }

                        @Override
                        public void onResponse(String json) {
                            try {
                                ReplyBean replyBean = fromJosn(json, null, ReplyBean.class);
                                // A non-200 code leaves the input, reply mode and list untouched;
                                // the only visible effect is the dialog being dismissed.
                                if (replyBean.getCode() == 200) {
                                    Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                                    etCjReply.setText("");
                                    // Clearing commentFlag and parentId makes the next send a
                                    // direct comment rather than a reply.
                                    commentFlag = 0;
                                    parentId = "";
                                    page = 1;
                                    // Example: 7 comments become 8. The new count goes out through
                                    // postCommentCount and to the reply-count view.
                                    commentCount = commentCount + 1;

                                    postCommentCount();


                                    tvCjDetailReplyNum.setText(commentCount + "");
                                    // The comment list from the insert response replaces
                                    // everything shown and is treated as page 1, which matches the
                                    // page reset above.
                                    commentList.clear();
                                    commentList.addAll(replyBean.getData().getCommentList());
                                    initReplyAdapter();

                                    if (replyBean.getData().getCommentList() != null) {
                                        // After a new comment, a full page of pageSize comments
                                        // keeps load-more open. A shorter or null list ends paging.
                                        if (replyBean.getData().getCommentList().size() == pageSize) {
                                            replyAdapter.loadMoreComplete();
                                        } else {
                                            replyAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        replyAdapter.loadMoreEnd();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            customProDialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    customProDialog.dismiss();
                }
            }
        });

        //点赞
        ivCjDetailDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks before the details load, or after the note is already liked, do nothing.
                if (data == null || data.getIsLike() == 1) {
                    return;
                }
                try {
                    getDataTokenTask(getLikeJson(), new CallResultback() {
                        @Override
                        public void onFailure(int code) {
                            onBaseFailure(code);
                        }

                        @Override
                        public void onResponse(String json) {

                            try {
                                ZanBean zanBean = fromJosn(json, null, ZanBean.class);
                                if (zanBean.getCode() == 200) {
                                    data.setIsLike(1);//设置成已点赞
                                    // The displayed number is parsed back from the view, so "12"
                                    // becomes "13". Text that is not numeric throws into the catch
                                    // below and skips the rest of this update.
                                    String dz = tvCjDetailDzNum.getText().toString();
                                    Integer integer = new Integer(dz);
                                    int dz_num = integer + 1;
                                    tvCjDetailDzNum.setText(dz_num + "");
                                    ivCjDetailDz.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.btn_zanl, null));

                                    String imgHead = LUserUtil.getInstance().getUser(InsectRecordDetailActivity.this).getData().getUser().getImgHead();
                                    String nickName = LUserUtil.getInstance().getUser(InsectRecordDetailActivity.this).getData().getUser().getNickName();
                                    // The avatar entry is built locally from the logged-in user's
                                    // head and nickname, stamped with the current time, and put at
                                    // index 0 so it shows first.
                                    InsectRecordDetailBean.DataBean.LikeListBean bean = new InsectRecordDetailBean.DataBean.LikeListBean();
                                    bean.setCreateTime(System.currentTimeMillis());
                                    bean.setImgHead(imgHead);
                                    bean.setNickName(nickName);
                                    likeList.add(0, bean);
                                    // likeAdapter was created by the same detail callback that set
                                    // data, which the guard above requires to be non-null.
                                    likeAdapter.notifyDataSetChanged();
                                    // Undoes the INVISIBLE state that initLikeAdapter sets when
                                    // the like list was empty.
                                    rvCjDetailLike.setVisibility(View.VISIBLE);


                                    // Example: 0 likes becomes "已有1人点赞", and 1 is posted with type
                                    // "20" from main, otherwise "15".
                                    likeCount = likeCount + 1;
                                    tvCjDetailHeadDz.setText("已有" + likeCount + "人点赞");

                                    if ("main".equals(type)) {
                                        EventMain event = new EventMain();
                                        event.setType("20");
                                        event.setEntity(likeCount);
                                        EventBus.getDefault().post(event);
                                    } else {
                                        EventMain event1 = new EventMain();
                                        event1.setType("15");
                                        event1.setEntity(likeCount);
                                        EventBus.getDefault().post(event1);
                                    }


                                } else {
                                    Toast.makeText(activity, zanBean.getMessage(), Toast.LENGTH_SHORT).show();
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

    //加载网络数据
    private void loadNetData() {
        // loadComment runs right after the detail request is handed to getDataTokenTask, not from
        // its callback, so comments are requested whether or not the details succeed.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        InsectRecordDetailBean bean = fromJosn(json, null, InsectRecordDetailBean.class);
                        // Any other code shows the server message and leaves every view as it was.
                        if (bean.getCode() == 200) {
                            data = bean.getData();
                            InsectRecordDetailBean.DataBean.NoteBean note = data.getNote();
                            // The avatar comes from the intent extra, not the response. An empty
                            // value shows the placeholder. A path containing "http" is loaded
                            // as-is; any other path gets Config.URL_SERVER prepended. The image is
                            // circle-cropped.
                            if (TextUtils.isEmpty(head)) {
                                ivCjDetailHead.setImageResource(R.drawable.img_round);
                            } else {
                                RequestOptions options = new RequestOptions();
                                options.circleCrop();
                                Glide.with(activity).load(head.contains("http") ? head : Config.URL_SERVER + head).apply(options).into(ivCjDetailHead);
                            }

                            // Posts the note's click rate so the opening list can update its view
                            // count: "22" from main, "17" otherwise.
                            if ("main".equals(type)) {
                                EventMain event = new EventMain();
                                event.setType("22");
                                event.setEntity(note.getClickRate());
                                EventBus.getDefault().post(event);
                            } else {
                                EventMain event = new EventMain();
                                event.setType("17");
                                event.setEntity(note.getClickRate());
                                EventBus.getDefault().post(event);
                            }


                            tvCjDetailName.setText(name);
                            tvCjDetailDate.setText(note.getCreateTime());

                            // When there is no location, the label is hidden and the button row
                            // moves up to the y30 margin. Otherwise the margin is y90 and the text
                            // is shown with every literal "null" removed, so "Parknull" becomes
                            // "Park".
                            if (TextUtils.isEmpty(note.getLocation())) {
                                tv_cj_detail_location.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rlCjDetailBtn
                                        .getLayoutParams();
                                lp2.topMargin = getResources().getDimensionPixelOffset(R.dimen.y30);
                                rlCjDetailBtn.setLayoutParams(lp2);
                            } else {
                                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rlCjDetailBtn
                                        .getLayoutParams();
                                lp2.topMargin = getResources().getDimensionPixelOffset(R.dimen.y90);
                                rlCjDetailBtn.setLayoutParams(lp2);
                                tv_cj_detail_location.setVisibility(View.VISIBLE);
                                String replace = note.getLocation().replace("null", "");
                                tv_cj_detail_location.setText(replace);
                            }

                            content = note.getContent();
                            tvCjDetailContent.setText(note.getContent());
                            // Both the header sentence and the like counter take their number from
                            // getLikeCount.
                            likeCount = data.getLikeCount();
                            tvCjDetailHeadDz.setText("已有" + likeCount + "人点赞");
                            shareNum = note.getShareNum();
                            tvCjDetailShareNum.setText(shareNum + "");
                            commentCount = data.getCommentCount();
                            tvCjDetailReplyNum.setText(commentCount + "");
                            tvCjDetailDzNum.setText(data.getLikeCount() + "");
                            tvCjDetailLookNum.setText(note.getClickRate() + "");

                            shareUrl = Config.URL_SERVER + bean.getData().getShareUrl();

                            // The like icon reflects the server's isLike flag, which the like
                            // click handler also reads.
                            if (data.getIsLike() == 1) {
                                ivCjDetailDz.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                                        R.mipmap.btn_zanl, null));
                            } else {
                                ivCjDetailDz.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                                        R.mipmap.btn_zan, null));
                            }


                            //加载图片
                            List<InsectRecordDetailBean.DataBean.PhotoListBean> photoList = data.getPhotoList();
                            // Only a non-empty photo list builds the grid and starts the
                            // asynchronous bitmap load of the first photo for the share thumbnail.
                            if (photoList != null && photoList.size() != 0) {
                                initPhotoAdapter(photoList);
                                Glide.with(InsectRecordDetailActivity.this)
                                        .asBitmap()
                                        .load(Config.URL_SERVER + photoList.get(0).getImgPath())
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                bitmap = resource;
                                            }
                                        });


                            }
                            //加载点赞头像，最多20个

                            if (data.getLikeList() != null && data.getLikeList().size() > 20) {
                                for (int i = 0; i < 20; i++) {
                                    likeList.add(data.getLikeList().get(i));
                                }
                            } else if (data.getLikeList() != null) {
                                likeList.addAll(data.getLikeList());
                            }

                            // likeList is created at declaration, so this test always passes and
                            // initLikeAdapter always runs, hiding the grid when it is empty.
                            if (likeList != null) {
                                initLikeAdapter(likeList);
                            }

                            // Attached only after a successful load, so the click can read the
                            // note owner's id from data. It opens PersonHomePageActivity with flag
                            // 1, that id and the name from the intent.
                            ivCjDetailHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(InsectRecordDetailActivity.this, PersonHomePageActivity.class);
                                    intent.putExtra("flag", 1);
                                    intent.putExtra("lookId", data.getNote().getUserId());
                                    intent.putExtra("nickName", name);

                                    startActivity(intent);
                                }
                            });


                        } else
                            Toast.makeText(InsectRecordDetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached after any response, including a non-200 code or a parse exception,
                    // so the dialog never stays up.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }

        // Comment loading is chained here, so every detail load also fetches the comment page
        // named by the current page value.
        loadComment();
    }

    //获取评论列表
    private void loadComment() {

        customProDialog.showProDialog("正在加载");
        try {
            // Sent through getDataTask, whereas every other request in this class uses
            // getDataTokenTask.
            getDataTask(getComment(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        ReplyBean replyBean = fromJosn(json, null, ReplyBean.class);
                        if (replyBean.getCode() == 200) {
                            // Each page is appended. Example: page 1 returns 20 comments, so
                            // loadMoreComplete keeps paging open; page 2 returns 7, so loadMoreEnd
                            // stops it. A null list appends nothing and ends paging.
                            if (replyBean.getData().getCommentList() != null) {
                                commentList.addAll(replyBean.getData().getCommentList());
                            }
                            // Creates the adapter on the first page; later pages only notify it.
                            initReplyAdapter();

                            if (replyBean.getData().getCommentList() != null) {
                                if (replyBean.getData().getCommentList().size() == pageSize) {
                                    replyAdapter.loadMoreComplete();
                                } else {
                                    replyAdapter.loadMoreEnd();
                                }
                            } else {
                                replyAdapter.loadMoreEnd();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    //评论适配器
    private void initReplyAdapter() {
        // The adapter is created once around commentList. Every call sets the load-more and
        // item-click listeners again.
        if (replyAdapter == null) {
            replyAdapter = new InsectRecordReplyAdapter(commentList);
            rvCjDetailReply.setAdapter(replyAdapter);
        } else {
            replyAdapter.notifyDataSetChanged();
        }

        //监听事件的加载
        replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before loadComment builds its request, so the
                // request asks for the next page.
                page++;
                loadComment();
            }
        }, rvCjDetailReply);

        replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping your own comment opens a delete popup. Tapping anyone else's switches
                // the input into reply mode for that comment's author.
                int ruserId = commentList.get(position).getUserId();
                final int commonId = commentList.get(position).getId();
                int uid = LUserUtil.getInstance().getUser(InsectRecordDetailActivity.this).getData().getUser().getId();
                if (ruserId == uid) {
                    CustomDeleteReplyPop pop = new CustomDeleteReplyPop(InsectRecordDetailActivity.this);
                    pop.showAtLocation(rl_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    pop.setDeleteListener(new CustomDeleteReplyPop.OnDeleteListener() {
                                              @Override
                                              public void onDeleteListener() {
                                                  // position is the list index at the time of the tap.
                                                  // delNetComment removes that index once the server
                                                  // confirms.
                                                  delNetComment(commonId, position);
                                              }
                                          }
                    );
                } else {
                    // Reply mode persists until a send succeeds; the hint set here is not reset on
                    // that path.
                    etCjReply.setHint("回复:" + commentList.get(position).getUserName());
                    commentFlag = 1;
                    parentId = commentList.get(position).getUserId() + "";
                }
            }
        });
    }

    //点赞的适配器
    private void initLikeAdapter(List<InsectRecordDetailBean.DataBean.LikeListBean> likeList) {
        // Creates the adapter once; later calls only notify it. An empty list makes the grid
        // INVISIBLE, which keeps its space, rather than GONE.
        if (likeAdapter == null) {
            likeAdapter = new InsectRecordDetailLikeAdapter(likeList);
            rvCjDetailLike.setAdapter(likeAdapter);
        } else {
            likeAdapter.notifyDataSetChanged();
        }
        if (likeList == null || likeList.size() == 0) {
            rvCjDetailLike.setVisibility(View.INVISIBLE);
        }
    }

    //加载图片的适配器
    private void initPhotoAdapter(List<InsectRecordDetailBean.DataBean.PhotoListBean> photoList) {
        // Clearing first keeps repeated calls from duplicating pictures. Each relative image path
        // is turned into a full URL with Config.URL_SERVER.
        mResults.clear();
        if (photoList.size() > 0) {
            shareImg = Config.URL_SERVER + photoList.get(0).getImgPath();
        }
        for (int i = 0; i < photoList.size(); i++) {
            mResults.add(new ImageBean(Config.URL_SERVER + photoList.get(i).getImgPath()));
        }
        initShow9();
    }

    private void initShow9() {

        // Configures the grid in place before show(): three pictures per row, at most nine, and no
        // add or delete controls.
        rvCjDetailPhoto.setImageLoaderInterface(new Loader());        //图片加载方式
        rvCjDetailPhoto.setNewData(mResults);                    //设置数据List<ImageBean>
        rvCjDetailPhoto.setShowAnim(true);              //设置进出动画
        rvCjDetailPhoto.setOneLineShowNum(3);               //设置每行显示多少个图片
        rvCjDetailPhoto.setMaxNum(9);                       //设置最多显示多少个图片
        rvCjDetailPhoto.setShowAdd(false);            //不显示添加图片
        rvCjDetailPhoto.setShowDel(false);               //不显示删除图标
        // Each picture's size is a third of the screen width minus 50 pixels; on a 1080-pixel-wide
        // screen that is 310.
        rvCjDetailPhoto.setmPicSize(Utils.getWidth(InsectRecordDetailActivity.this) / 3 - 50);  //设置图片尺寸
        rvCjDetailPhoto.setPickerListener(new ImageShowPickerListener() {

            @Override
            public void addOnClickListener(int showPosition) {

            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> imagePickerBeans, int clickPosition, int
                    showPosition) {
                // Rebuilds the URL list from the grid's current beans and opens the browser at the
                // tapped index.
                urlList.clear();
                for (int i = 0; i < imagePickerBeans.size(); i++) {
                    urlList.add(imagePickerBeans.get(i).getImageShowPickerUrl());
                }
                Utils.imageBrower(clickPosition, InsectRecordDetailActivity.this, urlList);
            }

            @Override
            public void delOnClickListener(int delPosition, int showPosition) {

            }

            @Override
            public void otherOnClickListener(int status, int otherPosition) {

            }
        });
        // Displays the grid after all options above are set.
        rvCjDetailPhoto.show();
    }

    //删除评论
    /**
     * Posts the new comment count to the list this note was opened from: "21" for the main feed,
     * "16" for the others.
     */
    private void postCommentCount() {
        if ("main".equals(type)) {
            EventMain event1 = new EventMain();
            event1.setType("21");
            event1.setEntity(commentCount);
            EventBus.getDefault().post(event1);
        } else {
            EventMain event = new EventMain();
            event.setType("16");
            event.setEntity(commentCount);
            EventBus.getDefault().post(event);
        }
    }

        /**
         * Called from the delete popup with the comment id and list index captured at tap time.
         * Code 200 removes that row, decrements the count and posts it; any other code shows the
         * server message.
         */
        private void delNetComment(int commentId, final int position) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(delComment(commentId), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        BaseModel model = fromJosn(json, null, BaseModel.class);
                        if (model.code == 200) {
                            commentList.remove(position);
                            replyAdapter.notifyDataSetChanged();
                            // Example: 8 comments become 7. The view and the posted event both
                            // carry 7.
                            commentCount = commentCount - 1;
                            tvCjDetailReplyNum.setText(commentCount + "");
                            postCommentCount();
                        } else
                            Toast.makeText(activity, model.message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /***
     * 获取详情请求参数
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("action", "insect/note/info");
        Integer Id = new Integer(noteId);
        object.put("noteId", Id);
        return object;
    }

    /***
     * 获取评论列表请求参数
     */
    public JSONObject getComment() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("action", "insect/note/comment/list");
        Integer Id = new Integer(noteId);
        object.put("noteId", Id);
        object.put("page", page);
        object.put("pageSize", pageSize);
        return object;
    }

    /***
     * 删除评论请求参数
     */
    public JSONObject delComment(int commentId) throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("action", "api/insect/note/comment/del");
        object.put("commentId", commentId);
        return object;
    }

    //点赞
    public JSONObject getLikeJson() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("action", "api/insect/note/like");
        Integer integer = new Integer(noteId);
        object.put("noteId", integer);
        return object;
    }

    //删除笔记/帖子
    public JSONObject delete() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("action", "api/insect/note/delete");
        Integer integer = new Integer(noteId);
        object.put("noteId", integer);
        return object;
    }

    //回复
    public JSONObject sendReply() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("action", "api/insect/note/comment/insert");
        Integer integer1 = new Integer(noteId);
        object.put("noteId", integer1);
        object.put("comment", comment);
        if (commentFlag == 1) {
            object.put("parentId", parentId);
        }
        return object;
    }

}
