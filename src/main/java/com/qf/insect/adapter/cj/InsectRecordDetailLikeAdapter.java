/*
 * Binds each liker on a note's detail screen to a list_item_cj_detail_like row that shows a
 * circular avatar.
 */
package com.qf.insect.adapter.cj;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.InsectRecordDetailBean;

import java.util.List;

public class InsectRecordDetailLikeAdapter extends BaseQuickAdapter<InsectRecordDetailBean.DataBean.LikeListBean, BaseViewHolder> {
    /**
     * data may be null, as the annotation allows.
     */
    public InsectRecordDetailLikeAdapter(@Nullable List<InsectRecordDetailBean.DataBean.LikeListBean> data) {
        super(R.layout.list_item_cj_detail_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsectRecordDetailBean.DataBean.LikeListBean item) {
        ImageView ivCjListLikeDetail = helper.getView(R.id.iv_cj_list_list_like);
        RequestOptions options = new RequestOptions();
        options.circleCrop();
        options.error(R.drawable.img_round);
        options.placeholder(R.drawable.img_round);
        // Paths containing "http" load as given, other non-empty paths get Config.URL_SERVER
        // prepended, and img_round is shown while loading and on failure.
        if (!TextUtils.isEmpty(item.getImgHead())) {
            if (item.getImgHead().contains("http")) {
                Glide.with(mContext).load(item.getImgHead()).apply(options).into(ivCjListLikeDetail);
            } else {
                Glide.with(mContext).load(Config.URL_SERVER + item.getImgHead()).apply(options).into(ivCjListLikeDetail);
            }
        } else {
            // Clearing first cancels any pending load on a recycled view, so a late result cannot
            // replace the fallback drawable.
            Glide.with(mContext).clear(ivCjListLikeDetail);
            ivCjListLikeDetail.setImageResource(R.drawable.img_round);
        }

    }

}
