/*
 * Binds each insect note row in a feed. A row shows the author, time, optional location, view,
 * like, comment and share counts, a like-state icon and an avatar, plus a nested photo grid and a
 * horizontal strip of likers. Each nested list gets a new adapter on every bind. The head, reply,
 * look, like-label and like-icon views are registered as child clicks for the host to handle. Taps
 * on likers or photos write the row's layout position to MainFragment.clickPos and open
 * InsectRecordDetailActivity. The view fields are overwritten per bind and read by initLike and
 * initPhoto, so convert must assign them before calling those.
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
import com.qf.insect.fragment.MainFragment;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.InsectRecordBean;

import java.util.ArrayList;
import java.util.List;

public class MainInsectRecordAdapter extends BaseQuickAdapter<InsectRecordBean.DataBean.InsectNoteListBean,BaseViewHolder> {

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
    private RelativeLayout rl_cj_photo;
    private RelativeLayout rl_cj_list_like;
    private NestedScrollView nsv_cj_list_dz;

    /**
     * Replaced on every bind; after a bind it refers only to the adapter of the row bound last.
     */
    private InsectRecordLikeAdapter likeAdapter;
    private InsectRecordPhotoAdapter photoAdapter;

    public MainInsectRecordAdapter(@Nullable List<InsectRecordBean.DataBean.InsectNoteListBean> data) {
        super(R.layout.list_item_cj, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsectRecordBean.DataBean.InsectNoteListBean item) {

        ivCjListHead = helper.getView(R.id.iv_cj_list_head);
        // These IDs are reported through the adapter's item-child click listener, which the host
        // sets; the adapter itself does not handle them.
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

        tvCjListName.setText(item.getNick_name());
        tvCjListTime.setText(item.getCreateTime());
        // With no location, the area line is hidden and the liker scroll view moves up to the y30
        // top margin. Otherwise it sits lower, at y90, below the location text.
        if (TextUtils.isEmpty(item.getLocation())){
            tvCjListArea.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv_cj_list_dz.getLayoutParams();
            params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y30);
            nsv_cj_list_dz.setLayoutParams(params);
        }else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsv_cj_list_dz.getLayoutParams();
            params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y90);
            nsv_cj_list_dz.setLayoutParams(params);


            tvCjListArea.setVisibility(View.VISIBLE);
            // Every literal "null" substring is removed, so a location of "Hubeinull" shows as
            // "Hubei".
            tvCjListArea.setText(item.getLocation().replace("null",""));
        }
        tvCjListContent.setText(item.getContent());
        // String.valueOf is required: setText with a bare int would treat the count as a string
        // resource ID.
        tvCjListLookNum.setText(String.valueOf(item.getClick_rate()));
        tvCjListDzNum.setText(String.valueOf(item.getLikeCount()));
        tvCjListReplyNum.setText(String.valueOf(item.getCommnetCount()));
        tvCjListShareNum.setText(String.valueOf(item.getShare_num()));

        // The label is cleared when there are no likes, so a recycled row does not keep an earlier
        // note's text.
        if (item.getLikeCount()>0){
            tvCjListHeadDz.setText("等"+item.getLikeCount()+"人点赞");
        }else {
            tvCjListHeadDz.setText("");
        }

        // Only 0 shows the unliked icon; any other value shows btn_zanl.
        if (item.getIsLike()==0){
            ivCjListDz.setImageResource(R.mipmap.btn_zan);
        }else{
            ivCjListDz.setImageResource(R.mipmap.btn_zanl);
        }

        RequestOptions options = new RequestOptions();
        options.circleCrop();
        options.error(R.drawable.img_round);
        options.placeholder(R.drawable.img_round);

        // The avatar uses the same rule as the comment rows: paths containing "http" load
        // unchanged, and others get the Config.URL_SERVER prefix.
        if (!TextUtils.isEmpty(item.getImgHead())){
            if (item.getImgHead().contains("http")){
                Glide.with(mContext)
                        .load(item.getImgHead())
                        .apply(options)
                        .into(ivCjListHead);
            }else {
                Glide.with(mContext)
                        .load(Config.URL_SERVER+item.getImgHead())
                        .apply(options)
                        .into(ivCjListHead);
            }

        }else {
            // Clearing cancels a pending load started for the view's previous note, so it cannot
            // overwrite the placeholder later.
            Glide.with(mContext).clear(ivCjListHead);
            ivCjListHead.setImageResource(R.drawable.img_round);
        }


        List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> likeList = item.getLikeList();
        List<InsectRecordBean.DataBean.InsectNoteListBean.PhotoListBean> photoList = item.getPhotoList();


        //设置图片列表
        if (photoList!=null){
            // The layout position is captured at bind time and is written to a fragment's clickPos
            // when the detail screen opens. When photoList is null, the grid of an earlier bind is
            // cleared.
            initPhoto(photoList,item.getImgHead(),item.getId(),item.getNick_name(),item.getUser_id(),helper.getLayoutPosition());
        }else {
            // Removing the touch listener as well stops a recycled grid from opening the previous
            // note's detail on a tap.
            rv_cj_photo.setAdapter(null);
            rv_cj_photo.setOnTouchListener(null);
        }

        //设置点赞列表
        if (likeList!=null){
            // At most the first three likers are shown. For example, 5 likers pass indexes 0, 1
            // and 2, while the label above still shows the full count.
            if (likeList.size()>3){
                //大于3条
                List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> list = new ArrayList<>();
                for (int i=0;i<3;i++){
                    list.add(likeList.get(i));
                }
                initLike(list,item.getImgHead(),item.getId(),item.getNick_name(),item.getUser_id(),helper.getLayoutPosition());
            }else {
                //不超过3条
                initLike(likeList,item.getImgHead(),item.getId(),item.getNick_name(),item.getUser_id(),helper.getLayoutPosition());
            }
        }else {
            // A null liker list detaches the old adapter, so the strip shows no names from an
            // earlier note.
            rvCjListDz.setAdapter(null);
        }
    }

    /**
     * A new layout manager and adapter are created on every bind. Tapping any liker opens the
     * detail with type "main" and sets MainFragment.clickPos. noteId is sent as a String and userId
     * as an int.
     */
    private void initLike(List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> beans, String head, int id, String nickName, int user_id,int pos) {
        // A horizontal list is used, so likers line up in a single row inside the scroll view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCjListDz.setLayoutManager(linearLayoutManager);//设置显示方式
        rvCjListDz.setHasFixedSize(true);
        likeAdapter = new InsectRecordLikeAdapter(beans);
        rvCjListDz.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This static field is how the feed learns which row opened the detail screen; the
                // value is the position at the time of the bind.
                MainFragment.clickPos = pos;

                Intent intent = new Intent(mContext, InsectRecordDetailActivity.class);
                // noteId goes out as a String (""+id), so the detail screen must read it with
                // getStringExtra. userId stays an int.
                intent.putExtra("noteId",""+id);
                intent.putExtra("head",head);
                intent.putExtra("name",nickName);
                intent.putExtra("userId",user_id);
                intent.putExtra("type","main");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * These two fields are shared by the touch listeners of all rows. They work only because a
     * gesture writes them on ACTION_DOWN before ACTION_UP reads them.
     */
    private float scrollX, scrollY;// touch移动之前点击位置横纵坐标
    /**
     * Works like initLike, for a tap on the photos.
     */
    private void initPhoto(final List<InsectRecordBean.DataBean.InsectNoteListBean.PhotoListBean> beans, final String head, final int id, final String nickName, final int user_id,final int pos){
        rv_cj_photo.setHasFixedSize(true);
        // Three columns per row of photos.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        rv_cj_photo.setLayoutManager(gridLayoutManager);
        photoAdapter = new InsectRecordPhotoAdapter(beans);
        rv_cj_photo.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainFragment.clickPos = pos;

                Intent intent = new Intent(mContext, InsectRecordDetailActivity.class);
                intent.putExtra("noteId",""+id);
                intent.putExtra("head",head);
                intent.putExtra("name",nickName);
                intent.putExtra("userId",user_id);
                intent.putExtra("type","main");
                mContext.startActivity(intent);
            }
        });

        // Catches taps that land on the grid itself rather than on a photo item. A gesture counts
        // as a tap when the finger moves at most 5 px on both axes between down and up. For
        // example, down at (100, 200) and up at (103, 198) opens the detail, while up at (110,
        // 200) does not.
        rv_cj_photo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = event.getX();
                    scrollY = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A view ID of 0 ends the gesture without opening anything.
                    if (v.getId() == 0) {
                        return false;
                    }

                    if (Math.abs(scrollX - event.getX()) <= 5 && Math.abs(scrollY - event.getY()) <= 5) {
                        MainFragment.clickPos = pos;
                        Intent intent = new Intent(mContext, InsectRecordDetailActivity.class);
                        intent.putExtra("noteId",""+id);
                        intent.putExtra("head",head);
                        intent.putExtra("name",nickName);
                        intent.putExtra("userId",user_id);
                        intent.putExtra("type","main");
                        mContext.startActivity(intent);
                    }
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and still sends item clicks to photoAdapter.
                return false;

            }
        });


    }
}
