/*
 * Binds each liker of a note as a circular avatar in the horizontal strip built by
 * HomePageInsectRecordAdapter, with a gap before every avatar except the first.
 */
package com.qf.insect.adapter.cj;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.PageHomeBean;

import java.util.List;

public class HomePageInsectRecordLikeAdapter extends BaseQuickAdapter<PageHomeBean.DataBean.InsectNoteListBean.LikeListBean,BaseViewHolder> {
    public HomePageInsectRecordLikeAdapter(@Nullable List<PageHomeBean.DataBean.InsectNoteListBean.LikeListBean> data) {
        super(R.layout.list_item_cj_like,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageHomeBean.DataBean.InsectNoteListBean.LikeListBean item) {
        ImageView iv_cj_list_list_like = helper.getView(R.id.iv_cj_list_list_like);

        // The first avatar gets no left margin and each later one gets x9, so a strip of three has
        // two gaps and no indent. The margin is set again on every bind because views are recycled
        // between positions.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_cj_list_list_like.getLayoutParams();
        if (helper.getLayoutPosition() == 0){
            layoutParams.leftMargin = 0;
        }else {
            layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x9);
        }
        iv_cj_list_list_like.setLayoutParams(layoutParams);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        requestOptions.error(R.drawable.img_round);
        requestOptions.placeholder(R.drawable.img_round);
        // Paths containing "http" load as they are, and other non-empty paths are prefixed with
        // Config.URL_SERVER. An empty path cancels any pending load before showing the default
        // round image.
        if (!TextUtils.isEmpty(item.getImgHead())){
            if (item.getImgHead().contains("http")){
                Glide.with(mContext).load(item.getImgHead()).apply(requestOptions).into(iv_cj_list_list_like);
            }else {
                Glide.with(mContext).load(Config.URL_SERVER + item.getImgHead()).apply(requestOptions).into(iv_cj_list_list_like);
            }
        }else {
            Glide.with(mContext).clear(iv_cj_list_list_like);
            iv_cj_list_list_like.setImageResource(R.drawable.img_round);
        }

    }
}
