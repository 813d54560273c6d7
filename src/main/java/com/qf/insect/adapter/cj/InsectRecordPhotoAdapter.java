/*
 * Binds each photo of a feed note to a cell of the three-column grid that
 * InsectRecordAdapter.initPhoto builds. Each cell is sized to a square, and the image is loaded
 * with rounded corners.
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
import com.qf.insect.model.cj.InsectRecordBean;
import com.qf.insect.utils.Utils;

import java.util.List;

public class InsectRecordPhotoAdapter extends BaseQuickAdapter<InsectRecordBean.DataBean.InsectNoteListBean.PhotoListBean, BaseViewHolder> {
    public InsectRecordPhotoAdapter(@Nullable List<InsectRecordBean.DataBean.InsectNoteListBean.PhotoListBean> data) {
        super(R.layout.list_item_cj_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsectRecordBean.DataBean.InsectNoteListBean.PhotoListBean item) {
        ImageView ivCjListList = helper.getView(R.id.iv_cj_list_list_photo);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCjListList.getLayoutParams();

        // 三列网格中每张图片的边长
        int width = (Utils.getWidth(mContext)-mContext.getResources().getDimensionPixelOffset(R.dimen.x86)-60)/3;
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.bottomMargin = 10;
        layoutParams.rightMargin = 10;
        layoutParams.leftMargin = 10;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        ivCjListList.setLayoutParams(layoutParams);

        RoundedCorners roundedCorners = new RoundedCorners(20);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // CenterCrop runs first, then 20 px rounded corners, and the image is decoded at 300 × 300
        // px.
        options.apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), roundedCorners))).override(300, 300);

        // The image path is always appended to Config.URL_SERVER.
        Glide.with(mContext).load(Config.URL_SERVER + item.getImgPath()).apply(options).into(ivCjListList);
    }
}
