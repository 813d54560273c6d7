/*
 * Binds each insect note on a person's home page into a card: name, time, text, view, like,
 * comment and share counts, an optional location line, a circular avatar, a three-column photo
 * grid and a strip of up to three liker avatars. The row's views are looked up again into fields
 * on each convert call, so those fields point at the row bound most recently. A note's detail
 * screen opens either from the photo adapter's item click or from a tap on the photo grid. The tap
 * path also stores the row position in the host PersonHomePageActivity.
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
import com.qf.insect.activity.cj.PersonHomePageActivity;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.PageHomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomePageInsectRecordAdapter extends BaseQuickAdapter<PageHomeBean.DataBean.InsectNoteListBean,BaseViewHolder> {
    /**
     * Photo grid adapter for the row bound last. initPhoto sets it, and it is null when a note has
     * no photo list, which decides whether a photo item-click listener is attached at the end of
     * convert.
     */
    private InsectRecordPhotoAdapter2 photoAdapter;

    public HomePageInsectRecordAdapter(@Nullable List<PageHomeBean.DataBean.InsectNoteListBean> data) {
        super(R.layout.list_item_cj,data);
    }

    private ImageView ivCjListHead;
    private TextView tvCjListName;
    private TextView tvCjListTime;
    private TextView tvCjListArea;
    private TextView tvCjListContent;
    private RecyclerView rv_cj_photo;
    private RecyclerView rvCjListDz;
    private TextView tvCjListHeadDz;
    private TextView tvCjListShareNum;
    private ImageView ivCjListShare;
    private TextView tvCjListReplyNum;
    private ImageView ivCjListReply;
    private TextView tvCjListDzNum;
    private ImageView ivCjListDz;
    private TextView tvCjListLookNum;
    private ImageView ivCjListLook;
    private HomePageInsectRecordLikeAdapter likeAdapter;

    @Override
    protected void convert(BaseViewHolder helper, PageHomeBean.DataBean.InsectNoteListBean item) {
        ivCjListHead = helper.getView(R.id.iv_cj_list_head);
        // Clicks on the avatar, like icon and reply icon are delivered to the item-child click
        // listener registered with this adapter.
        helper.addOnClickListener(R.id.iv_cj_list_head);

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
        helper.addOnClickListener(R.id.iv_cj_list_reply);
        tvCjListLookNum = helper.getView(R.id.tv_cj_list_look_num);
        ivCjListLook = helper.getView(R.id.iv_cj_list_look);

        tvCjListName.setText(item.getNick_name());
        tvCjListTime.setText(item.getCreateTime());
        tvCjListContent.setText(item.getContent());
        tvCjListLookNum.setText(""+item.getClick_rate());
        tvCjListDzNum.setText(""+item.getLikeCount());
        tvCjListReplyNum.setText(""+item.getCommnetCount());
        tvCjListShareNum.setText(""+item.getShare_num());

        nsv_cj_list_dz = helper.getView(R.id.nsv_cj_list_dz);
        // With no location the area line is hidden and the liker strip moves up to a y30 top
        // margin; otherwise the strip sits at y90, below the visible area line.
        if (TextUtils.isEmpty(item.getLocation())){
            tvCjListArea.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) nsv_cj_list_dz.getLayoutParams();
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y30);
            nsv_cj_list_dz.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) nsv_cj_list_dz.getLayoutParams();
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y90);
            nsv_cj_list_dz.setLayoutParams(layoutParams);
            tvCjListArea.setVisibility(View.VISIBLE);
            // Literal "null" substrings are removed, so "Hubeinull" is shown as "Hubei".
            tvCjListArea.setText(item.getLocation().replace("null", ""));
        }

        // A like count of 5 reads "等5人已点赞"; a count of zero or less leaves the label empty.
        if (item.getLikeCount() > 0){
            tvCjListHeadDz.setText("等" + item.getLikeCount() + "人已点赞");
        }else {
            tvCjListHeadDz.setText("");
        }

        if (item.getIsLike() == 0){
            ivCjListDz.setImageResource(R.mipmap.btn_zan);
        }else {
            ivCjListDz.setImageResource(R.mipmap.btn_zanl);
        }


        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        requestOptions.error(R.drawable.img_round);
        requestOptions.placeholder(R.drawable.img_round);
        // The avatar follows the same rule as the other adapters here: an "http" path loads as
        // given, other paths get Config.URL_SERVER in front, and an empty path shows the default
        // image.
        if (!TextUtils.isEmpty(item.getImgHead())){
            if (item.getImgHead().contains("http")){
                Glide.with(mContext).load(item.getImgHead()).apply(requestOptions).into(ivCjListHead);
            }else {
                Glide.with(mContext).load(Config.URL_SERVER + item.getImgHead()).apply(requestOptions).into(ivCjListHead);
            }
        }else {
            Glide.with(mContext).clear(ivCjListHead);
            ivCjListHead.setImageResource(R.drawable.img_round);
        }
        List<PageHomeBean.DataBean.InsectNoteListBean.LikeListBean> likeList = item.getLikeList();
        List<PageHomeBean.DataBean.InsectNoteListBean.PhotoListBean> photoList = item.getPhotoList();
        if (photoList != null){
            initPhoto(photoList,item.getImgHead(),item.getId(),item.getNick_name(),item.getUser_id(),helper.getLayoutPosition());
        }else {
            // Without photos the grid's adapter and touch listener are removed, so a recycled row
            // shows no photos and cannot open another note's detail.
            photoAdapter = null;
            rv_cj_photo.setAdapter(null);
            rv_cj_photo.setOnTouchListener(null);
        }
        if (likeList != null){
            // Only the first three likers are shown: a list of 5 is copied into a new list holding
            // entries 0 to 2 before initLike.
            if (likeList.size() > 3){
                List<PageHomeBean.DataBean.InsectNoteListBean.LikeListBean> list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    list.add(likeList.get(i));
                }
                initLike(list);
            }else {
                initLike(likeList);
            }
        }else {
            rvCjListDz.setAdapter(null);
        }
        // photoAdapter is the one initPhoto just built for this item, so the listener opens this
        // note's detail with its id as a string, avatar, name and user id.
        if (photoAdapter != null){
            photoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    item.getUser_id();
                    Intent intent = new Intent(mContext, InsectRecordDetailActivity.class);
                    intent.putExtra("noteId",""+item.getId());
                    intent.putExtra("head",item.getImgHead());
                    intent.putExtra("name",item.getNick_name());
                    intent.putExtra("userId",item.getUser_id());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private NestedScrollView nsv_cj_list_dz;

    /**
     * Gives the liker strip a horizontal linear layout and a new HomePageInsectRecordLikeAdapter
     * over the given list each time a row is bound.
     */
    private void initLike(List<PageHomeBean.DataBean.InsectNoteListBean.LikeListBean> likeList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCjListDz.setLayoutManager(linearLayoutManager);
        rvCjListDz.setHasFixedSize(true);
        likeAdapter = new HomePageInsectRecordLikeAdapter(likeList);
        rvCjListDz.setAdapter(likeAdapter);

    }

    /**
     * Touch-down coordinates kept between the down and up events of the photo grid listener, used
     * to tell a tap from a scroll.
     */
    private float scrollX;
    private float scrollY;

    /**
     * Sets up a three-column photo grid with nested scrolling off and a touch listener that turns
     * a tap into opening the note's detail. The note values come in as final parameters, so the
     * listener keeps this row's values.
     */
    private void initPhoto(List<PageHomeBean.DataBean.InsectNoteListBean.PhotoListBean> photoList
            , final String head, final int id, final String nickName, final int user_id, final int pos) {
        rv_cj_photo.setNestedScrollingEnabled(false);
        rv_cj_photo.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        rv_cj_photo.setLayoutManager(gridLayoutManager);

        photoAdapter = new InsectRecordPhotoAdapter2(photoList);
        rv_cj_photo.setAdapter(photoAdapter);

        rv_cj_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    scrollX = event.getX();
                    scrollY = event.getY();
                }
                else if(event.getAction() == MotionEvent.ACTION_UP && v.getId() != 0) {
                    // An up event within 5 pixels of the down point on both axes counts as a tap.
                    // For example, down at (100,40) and up at (103,44) opens the detail, but up at
                    // (110,40) does not.
                    if (Math.abs(scrollX-event.getX())<=5 && Math.abs(scrollY-event.getY())<=5){
                        //做一次click事件
                        ((PersonHomePageActivity) mContext).clickPos = pos;

                        Intent intent = new Intent(mContext, InsectRecordDetailActivity.class);
                        intent.putExtra("noteId",""+id);
                        intent.putExtra("head",head);
                        intent.putExtra("name",nickName);
                        intent.putExtra("userId",user_id);
                        mContext.startActivity(intent);
                    }
                }
                // Returning false leaves the event unconsumed, so the grid and its item views
                // still handle scrolling and clicks.
                return false;
            }
        });
    }
}
