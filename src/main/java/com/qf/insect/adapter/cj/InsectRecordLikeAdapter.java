/*
 * Binds the liker avatars that InsectRecordAdapter.initLike passes in, at most three per note, to
 * a horizontal row of circular images.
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
import com.qf.insect.model.cj.InsectRecordBean;

import java.util.List;

public class InsectRecordLikeAdapter extends BaseQuickAdapter<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean, BaseViewHolder> {
    public InsectRecordLikeAdapter(@Nullable List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> data) {
        super(R.layout.list_item_cj_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean item) {
        ImageView ivCjListLike = helper.getView(R.id.iv_cj_list_list_like);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCjListLike.getLayoutParams();

        // The first avatar has no left margin and each later one gets x9, so the row starts flush
        // and the gaps fall only between avatars. Both branches set the value because a recycled
        // view keeps its old params.
        if(helper.getLayoutPosition() == 0) {
            layoutParams.leftMargin = 0;
        }
        else{
            layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x9);
        }
        ivCjListLike.setLayoutParams(layoutParams);

        RequestOptions options = new RequestOptions();
        options.circleCrop();
        options.error(R.drawable.img_round);
        options.placeholder(R.drawable.img_round);
        // Absolute "http" paths load as given and other paths get Config.URL_SERVER prepended,
        // with img_round while loading and on error.
        if (!TextUtils.isEmpty(item.getImgHead())) {
            if (item.getImgHead().contains("http")) {
                Glide.with(mContext).load(item.getImgHead()).apply(options).into(ivCjListLike);
            } else {
                Glide.with(mContext).load(Config.URL_SERVER + item.getImgHead()).apply(options).into(ivCjListLike);
            }
        } else {
            // With no head path, logo_gywm is shown instead of img_round; clearing first stops a
            // pending load from overwriting it.
            Glide.with(mContext).clear(ivCjListLike);
            ivCjListLike.setImageResource(R.drawable.logo_gywm);
        }
    }

}
