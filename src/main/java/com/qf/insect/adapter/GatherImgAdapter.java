/*
 * Shows one photo per row and draws a divider after every photo except the last. Each image is
 * loaded through LGlideUtils from Config.URL_SERVER followed by the image's stored path.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.GatherInfoModel;
import com.qf.insect.utils.LGlideUtils;

import java.util.List;

public class GatherImgAdapter extends BaseRecyclerAdapter<GatherInfoModel.Data.GatherInfo.GatherImg> {

    /**
     * The list is kept so that convert can compare a row position against the list size to find
     * the last item.
     */
    private List<GatherInfoModel.Data.GatherInfo.GatherImg> gatherPhotoList;
    public GatherImgAdapter(Context mContext, List<GatherInfoModel.Data.GatherInfo.GatherImg> mDatas) {
        super(mContext, mDatas);
        this.gatherPhotoList = mDatas;
    }

    @Override
    public void convert(VH viewHolder, GatherInfoModel.Data.GatherInfo.GatherImg gatherImg,  final int position) {
        ImageView iv_img = (ImageView) viewHolder.getView(R.id.iv_img);
        View view_line = (View) viewHolder.getView(R.id.view_line);
        LGlideUtils.getInstance().displayImage(mContext, Config.URL_SERVER+gatherImg.getImgPath(),iv_img);

        // For a list of 3, positions 0 and 1 show the divider and position 2 hides it. Both
        // branches set visibility because rows are recycled.
        if(position == gatherPhotoList.size()-1){
            view_line.setVisibility(View.GONE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_gath_img;
    }

}
