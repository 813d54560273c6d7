/*
 * Binds regional insect entries to layout_reg_insect cards. Each card has an image sized to 4:3
 * from its declared width, then the insect's specific name. The image loads from Config.URL_SERVER
 * plus the first main image path, or from insect_default when the entry has no image.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.AreaBroadModel;
import com.qf.insect.model.Config;
import com.qf.insect.utils.LGlideUtils;

import java.util.List;

public class RegInsectAdapter extends BaseRecyclerAdapter<AreaBroadModel.Data.InsectInfo> {


    public RegInsectAdapter(Context mContext, List<AreaBroadModel.Data.InsectInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public void convert(VH holder, final AreaBroadModel.Data.InsectInfo data, int position) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        TextView tvName = holder.getView(R.id.tv_name);

        // Height is the declared width * 3 / 4, so 200 gives 150. It uses the layout-params value,
        // not the measured width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        params.height = params.width * 3 / 4;
        ivPic.setLayoutParams(params);
        // A null or empty image list loads the default drawable, so a reused card never keeps the
        // previous insect's picture.
        if(data.getMainImgList()!=null&&data.getMainImgList().size()>0){
            LGlideUtils.getInstance().displayFitImage(mContext, Config.URL_SERVER +
                    data.getMainImgList().get(0).getImgPath(), ivPic);
        }else {
            LGlideUtils.getInstance().displayFitImage(mContext,R.drawable.insect_default,ivPic);
        }

        tvName.setText(data.getInsect().getSpecificName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_reg_insect;
    }
}
