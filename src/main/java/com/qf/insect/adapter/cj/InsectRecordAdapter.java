/*
 * Binds each insect note in a feed list to a list_item_cj row: author, time, location, content,
 * four counters, like state, avatar, a three-column photo grid and a strip of up to three liker
 * avatars. convert fills the row and passes the photo and like lists to initPhoto and initLike,
 * which build fresh child adapters on every bind. Tapping a photo, tapping a liker avatar or
 * touching the photo grid with almost no movement each store the row position in
 * InsectRecordFragment.clickPos and open InsectRecordDetailActivity with the same extras. The
 * remaining row taps are only registered through addOnClickListener, so they reach the adapter's
 * child click listener.
 */
package com.qf.insect.adapter.cj;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.activity.cj.InsectRecordDetailActivity;
import com.qf.insect.fragment.InsectRecordFragment;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.InsectRecordBean;

import java.util.ArrayList;
import java.util.List;

public class InsectRecordAdapter extends BaseQuickAdapter<InsectRecordBean.DataBean.InsectNoteListBean, BaseViewHolder> {
    /**
     * These view and child-adapter fields are shared by all rows; each convert call overwrites
     * them with the views of the row being bound, so they only refer to that row until the next
     * bind.
     */
    private RecyclerView rv_cj_photo;
    private RecyclerView rvCjListDz;
    private InsectRecordLikeAdapter likeAdapter;
    private InsectRecordPhotoAdapter photoAdapter;

    private ImageView ivCjListLook;
    private ImageView ivCjListDz;
    private ImageView ivCjListReply;
    private ImageView ivCjListShare;
    private ImageView ivCjListHead;
    private TextView tvCjListName;
    private TextView tvCjListTime;
    private TextView tvCjListArea;
    private TextView tvCjListContent;
    private TextView tvCjListLookNum;
    private TextView tvCjListDzNum;
    private TextView tvCjListHeadDz;
    private TextView tvCjListReplyNum;
    private TextView tvCjListShareNum;
    private RelativeLayout rl_cj_list_like;
    private NestedScrollView nsv_cj_list_dz;
    private RelativeLayout rl_cj_photo;
    /**
     * data may be null, as the annotation allows; each element becomes one list_item_cj row.
     */
    public InsectRecordAdapter(@Nullable List<InsectRecordBean.DataBean.InsectNoteListBean> data) {
        super(R.layout.list_item_cj, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InsectRecordBean.DataBean.InsectNoteListBean item) {
        ivCjListHead = helper.getView(R.id.iv_cj_list_head);
        // Taps on these ids go to the adapter's child click listener instead of being handled
        // here; the like icon is registered further down.
        helper.addOnClickListener(R.id.rl_cj_list_head);
        helper.addOnClickListener(R.id.iv_cj_list_reply);
        helper.addOnClickListener(R.id.iv_cj_list_look);
        helper.addOnClickListener(R.id.tv_cj_list_head_dz);
        tvCjListName = helper.getView(R.id.tv_cj_list_name);
        tvCjListTime = helper.getView(R.id.tv_cj_list_time);
        tvCjListArea = helper.getView(R.id.tv_cj_list_area);
        tvCjListContent = helper.getView(R.id.tv_cj_list_content);
        rv_cj_photo = helper.getView(R.id.rv_cj_photo);
        rvCjListDz = helper.getView(R.id.rv_cj_list_dz);
        tvCjListHeadDz = helper.getView(R.id.tv_cj_list_head_dz);

        tvCjListShareNum = helper.getView(R.id.tv_cj_list_share_num);
        ivCjListShare = helper.getView(R.id.iv_cj_list_share);
        tvCjListReplyNum = helper.getView(R.id.tv_cj_list_reply_num);
        ivCjListReply = helper.getView(R.id.iv_cj_list_reply);
        tvCjListDzNum = helper.getView(R.id.tv_cj_list_dz_num);
        ivCjListDz = helper.getView(R.id.iv_cj_list_dz);
        helper.addOnClickListener(R.id.iv_cj_list_dz);

        tvCjListLookNum = helper.getView(R.id.tv_cj_list_look_num);
        ivCjListLook = helper.getView(R.id.iv_cj_list_look);
        rl_cj_photo = helper.getView(R.id.rl_cj_photo);
        rl_cj_list_like = helper.getView(R.id.rl_cj_list_like);
        nsv_cj_list_dz = helper.getView(R.id.nsv_cj_list_dz);
        //设置用户名
        tvCjListName.setText(item.getNick_name());
        //设置时间
        tvCjListTime.setText(item.getCreateTime());
        //设置位置
        if (TextUtils.isEmpty(item.getLocation())) {
            tvCjListArea.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv_cj_list_dz.getLayoutParams();
            params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y30);

            nsv_cj_list_dz.setLayoutParams(params);

        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv_cj_list_dz.getLayoutParams();
            params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y90);

            nsv_cj_list_dz.setLayoutParams(params);
            tvCjListArea.setVisibility(View.VISIBLE);
            // Every literal "null" substring is removed, so a location like "Hangzhounull" shows
            // as "Hangzhou".
            tvCjListArea.setText(item.getLocation().replace("null", ""));
        }
        //内容
        tvCjListContent.setText(item.getContent());
        // Counts are appended to an empty string so setText receives text rather than an int,
        // which it would take as a resource id.
        tvCjListLookNum.setText(item.getClick_rate() + "");
        tvCjListDzNum.setText(item.getLikeCount() + "");
        tvCjListReplyNum.setText(item.getCommnetCount() + "");
        tvCjListShareNum.setText(item.getShare_num() + "");
        // A like count of 5 gives "等5人已点赞"; zero or less blanks the text.
        if (item.getLikeCount() > 0) {
            tvCjListHeadDz.setText("等" + item.getLikeCount() + "人已点赞");
        } else {
            tvCjListHeadDz.setText("");
        }
        //点赞 未点赞:getIsLike=0，点赞：getIsLike=1
        if (item.getIsLike() == 0) {
            ivCjListDz.setImageResource(R.mipmap.btn_zan);
        } else {
            ivCjListDz.setImageResource(R.mipmap.btn_zanl);
        }

        // Avatar request with a circular crop, showing img_round while loading and on failure.
        RequestOptions options = new RequestOptions();
        options.circleCrop();
        options.error(R.drawable.img_round);
        options.placeholder(R.drawable.img_round);
        if (!TextUtils.isEmpty(item.getImgHead())) {
            // Paths containing "http" load as given; any other path is server-relative, so
            // "/head/a.jpg" becomes Config.URL_SERVER + "/head/a.jpg".
            if (item.getImgHead().contains("http")) {
                Glide.with(mContext).load(item.getImgHead()).apply(options).into(ivCjListHead);
            } else {
                Glide.with(mContext).load(Config.URL_SERVER + item.getImgHead()).apply(options).into(ivCjListHead);
            }
        } else {
            // An empty avatar path shows the round drawable directly, after clearing any pending
            // Glide request of a recycled row.
            Glide.with(mContext).clear(ivCjListHead);
            ivCjListHead.setImageResource(R.drawable.img_round);
        }
        final List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> likeList = item.getLikeList();
        final List<InsectRecordBean.DataBean.InsectNoteListBean.PhotoListBean> photoList = item.getPhotoList();

        // When photoList is null, initPhoto is skipped and the grid's adapter and touch listener
        // from an earlier bind are cleared.
        if (photoList != null) {
            // The layout position is captured at bind time and written to
            // InsectRecordFragment.clickPos when the row is tapped.
            initPhoto(photoList,item.getImgHead(),item.getId(),item.getNick_name(),item.getUser_id(),helper.getLayoutPosition());
        } else {
            rv_cj_photo.setAdapter(null);
            rv_cj_photo.setOnTouchListener(null);
        }

        // A null like list clears the strip's adapter so a recycled row does not keep the previous
        // note's likers.
        if (likeList != null) {
            String head = item.getImgHead();
            int id = item.getId();
            String nickName = item.getNick_name();
            int user_id = item.getUser_id();
            int pos = helper.getLayoutPosition();

            // 最多显示前三个点赞头像
            if (likeList.size() > 3) {
                // Copies the first three into a new list, so five likers show as the first three;
                // the note's own list is left unchanged.
                List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> likeListBeans = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    likeListBeans.add(likeList.get(i));
                }
                initLike(likeListBeans,head,id,nickName,user_id,pos);
            } else {
                initLike(likeList,head,id,nickName,user_id,pos);
            }
        } else {
            rvCjListDz.setAdapter(null);
        }
    }
    /**
     * Creates a new horizontal LinearLayoutManager and InsectRecordLikeAdapter for the strip on
     * each bind. The parameters are final so the click listener can capture them, and clicking any
     * liker avatar opens the note's detail, not the liker's.
     */
    private void initLike(List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> likeList, final String head, final int id, final String nickName, final int user_id, final int pos){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCjListDz.setLayoutManager(linearLayoutManager);
        rvCjListDz.setHasFixedSize(true);
        likeAdapter = new InsectRecordLikeAdapter(likeList);
        rvCjListDz.setAdapter(likeAdapter);

        likeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        // clickPos is a static field on InsectRecordFragment and is set before the
                        // activity starts; the note id is sent as a string while userId stays an
                        // int.
                        InsectRecordFragment.clickPos = pos;
                        Intent intent = new Intent(mContext, InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", "" + id);
                    intent.putExtra("head",head);
                    intent.putExtra("name",nickName);
                    intent.putExtra("userId",user_id);
                    intent.putExtra("type","insect");
                    mContext.startActivity(intent);
            }

        });
    }

    /**
     * Coordinates of the last ACTION_DOWN on a photo grid; a single pair is shared by every row's
     * grid listener.
     */
    private float scrollX;
    private float scrollY;
    /**
     * Sets up a three-column grid with nested scrolling off, so the grid does not scroll on its
     * own inside the row, and attaches a new InsectRecordPhotoAdapter. Tapping a photo and
     * touching the grid with almost no movement both open the same detail screen.
     */
    private void initPhoto(List<InsectRecordBean.DataBean.InsectNoteListBean.PhotoListBean> photoList, final String head, final int id, final String nickName, final int user_id, final int pos) {
        rv_cj_photo.setNestedScrollingEnabled(false);
        rv_cj_photo.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rv_cj_photo.setLayoutManager(gridLayoutManager);
        photoAdapter = new InsectRecordPhotoAdapter(photoList);
        rv_cj_photo.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    InsectRecordFragment.clickPos = pos;
                    Intent intent = new Intent(mContext, InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", "" + id);
                    intent.putExtra("head",head);
                    intent.putExtra("name",nickName);
                    intent.putExtra("userId",user_id);
                    intent.putExtra("type","insect");
                    mContext.startActivity(intent);
            }
        });
        // 点击图片区域空白处（几乎没有移动）时也进入详情
        rv_cj_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // DOWN stores the start point, and UP is compared against it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = event.getX();
                    scrollY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (v.getId() != 0) {
                        // A tap counts when the finger moved at most 5 px on each axis. Down at
                        // (100, 200) and up at (103, 198) gives 3 and 2 and opens the detail; up
                        // at (110, 200) gives 10 and does not.
                        if (Math.abs(scrollX - event.getX()) <= 5 && Math.abs(scrollY - event.getY()) <= 5) {
                            InsectRecordFragment.clickPos = pos;

                                Intent intent = new Intent(mContext, InsectRecordDetailActivity.class);
                                intent.putExtra("noteId", "" + id);
                                intent.putExtra("head",head);
                                intent.putExtra("name",nickName);
                                intent.putExtra("userId",user_id);
                                intent.putExtra("type","insect");
                                mContext.startActivity(intent);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still processes
                // it and the photo adapter's item click listener can fire.
                return false;
            }
        });
    }
}
