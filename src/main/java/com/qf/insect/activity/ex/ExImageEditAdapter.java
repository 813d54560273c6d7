/*
 * Renders each entry of the activity's shared list into the listitem_img_show row. Bound entries
 * load their imagepath, through displayFileImage when marked as local files and through
 * displayImage otherwise. The unbound add slot shows the img_add drawable.
 */
package com.qf.insect.activity.ex;

import android.content.Context;
import android.widget.ImageView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExImageEdit;
import com.qf.insect.utils.LGlideUtils;

import java.util.List;

public class ExImageEditAdapter extends BaseRecyclerAdapter<ExImageEdit> {

    public ExImageEditAdapter(Context context, List<ExImageEdit> datas) {
        super(context, datas);
    }
    @Override
    public void convert(VH holder, final ExImageEdit item, final int position) {
        ImageView iv_pic=(ImageView) holder.getView(R.id.iv_pic);
        if (item.isBind()){
            if (!item.isFile())
            LGlideUtils.getInstance().displayImage(mContext,item.getImagepath(),iv_pic);
             else
            LGlideUtils.getInstance().displayFileImage(mContext,item.getImagepath(),iv_pic);
        }else {
            LGlideUtils.getInstance().displayImage(mContext,R.drawable.img_add,iv_pic);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_img_show;
    }


}
