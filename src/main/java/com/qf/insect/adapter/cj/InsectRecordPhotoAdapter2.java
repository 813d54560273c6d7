/*
 * Shows each photo of a note as a square, round-cornered thumbnail, three per row. The tile edge
 * is the screen width, minus the x86 dimension and 60 px, divided by 3; for example, a 1080 px
 * screen with a 120 px offset gives 900 / 3 = 300 px. The image path is prefixed with
 * Config.URL_SERVER and loaded with Glide.
 */
package com.qf.insect.adapter.cj;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.PageHomeBean;
import com.qf.insect.utils.Utils;

import java.util.List;

public class InsectRecordPhotoAdapter2 extends BaseQuickAdapter<PageHomeBean.DataBean.InsectNoteListBean.PhotoListBean,BaseViewHolder> {

    public InsectRecordPhotoAdapter2(@Nullable List<PageHomeBean.DataBean.InsectNoteListBean.PhotoListBean> data) {
        super(R.layout.list_item_cj_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageHomeBean.DataBean.InsectNoteListBean.PhotoListBean item) {
        ImageView iv_cj_list_list_photo = helper.getView(R.id.iv_cj_list_list_photo);
        // The cast needs the image view's parent in list_item_cj_photo to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_cj_list_list_photo.getLayoutParams();

        int limitWidth = Utils.getWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.x86)-60;

        // Integer division drops the remainder, so 901 px also gives 300 px tiles.
        int itemW = limitWidth / 3;

        params.width = itemW;
        params.height = itemW;

        // The 10 px margins on each side are not part of the 60 px taken off the limit width.
        params.setMargins(10,10,10,10);
        iv_cj_list_list_photo.setLayoutParams(params);

        RoundedCorners roundedCorners = new RoundedCorners(20);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // CenterCrop fills the square first, and RoundedCorners (radius 20) then rounds that
        // cropped bitmap; the decode size is capped at 300 x 300.
        options.apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), roundedCorners))).override
                (300, 300);

        Glide.with(mContext)
                .load(Config.URL_SERVER + item.getImgPath())
                .apply(options)
                .into(iv_cj_list_list_photo);
    }

}
