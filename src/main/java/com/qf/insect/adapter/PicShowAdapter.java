/*
 * Shows picture slots. A slot bound to a file displays that file through LGlideUtils. An unbound
 * slot displays the img_add drawable in the same ImageView.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.qf.insect.R;
import com.qf.insect.model.PicShowInfo;
import com.qf.insect.utils.LGlideUtils;

import java.util.List;

public class PicShowAdapter extends BaseRecyclerAdapter<PicShowInfo> {

    public PicShowAdapter(Context mContext, List<PicShowInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public void convert(VH holder, final PicShowInfo data, int position) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        // Each branch loads into the same ImageView, so a recycled view is always given a new
        // image rather than keeping the old one.
        if (data.isBind()) {
            LGlideUtils.getInstance().displayFileImage(mContext, data.getFilePath(), ivPic);
        } else {
            LGlideUtils.getInstance().displayImage(mContext, R.drawable.img_add, ivPic);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_img_show;
    }
}
