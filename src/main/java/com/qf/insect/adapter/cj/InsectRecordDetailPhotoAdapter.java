/*
 * Binds each photo on a note's detail screen to a list_item_cj_photo row and loads it
 * center-cropped with rounded corners.
 */
package com.qf.insect.adapter.cj;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.InsectRecordDetailBean;

import java.util.List;

public class InsectRecordDetailPhotoAdapter extends BaseQuickAdapter<InsectRecordDetailBean.DataBean.PhotoListBean, BaseViewHolder> {
    public InsectRecordDetailPhotoAdapter(@Nullable List<InsectRecordDetailBean.DataBean.PhotoListBean> data) {
        super(R.layout.list_item_cj_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsectRecordDetailBean.DataBean.PhotoListBean item) {
        ImageView ivCjListPhotoDetail = helper.getView(R.id.iv_cj_list_list_photo);

        // Corner radius is 20 px. It is applied after CenterCrop inside the MultiTransformation,
        // so the crop fills the view before the corners are rounded.
        RoundedCorners roundedCorners = new RoundedCorners(20);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // override(300, 300) makes Glide decode a 300 × 300 px image whatever the view's measured
        // size.
        options.transform(new MultiTransformation<Bitmap>(new CenterCrop(), roundedCorners)).override(300, 300);
        // The path always gets Config.URL_SERVER prepended, unlike avatars, which may be absolute;
        // an empty path clears any pending load and shows img_round.
        if (!TextUtils.isEmpty(item.getImgPath())) {
            Glide.with(mContext).load(Config.URL_SERVER + item.getImgPath()).apply(options).into(ivCjListPhotoDetail);
        } else {
            Glide.with(mContext).clear(ivCjListPhotoDetail);
            ivCjListPhotoDetail.setImageResource(R.drawable.img_round);
        }

    }
}
