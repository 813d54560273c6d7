/*
 * Binds each gather record into a row of listitem_gather: the creation time and text, a horizontal
 * strip of photos when the record has any, and a review block whose visibility and title depend on
 * the record's status and check text. The photo strip is a nested RecyclerView with a new
 * GatherImgAdapter over that record's photo list, so each row shows only its own images. Views
 * come from the base class's view holder, and the layout id comes from getLayoutId.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.GatherInfoModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.List;

public class GatherAdapter extends BaseRecyclerAdapter<GatherInfoModel.Data.GatherInfo> {

    public GatherAdapter(Context mContext, List<GatherInfoModel.Data.GatherInfo> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public void convert(VH viewHolder, GatherInfoModel.Data.GatherInfo gatherInfo, final int position) {
        TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
        TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
        RecyclerView recyclerview = (RecyclerView) viewHolder.getView(R.id.recyclerview);
        RelativeLayout layout_checkinfo = (RelativeLayout) viewHolder.getView(R.id.layout_checkinfo);
        TextView tv_txt_title = (TextView) viewHolder.getView(R.id.tv_txt_title);
        TextView tvCheckTime = (TextView) viewHolder.getView(R.id.tv_checktime);
        TextView tv_checkinfo = (TextView) viewHolder.getView(R.id.tv_checkinfo);

        // The numeric timestamp is turned into a String by concatenating it with an empty string
        // before LFormat.stampToDay formats it.
        tvTime.setText(LFormat.stampToDay(gatherInfo.getCreateTime()+""));
        tvContent.setText(gatherInfo.getGatherInfo());

        // A null list and an empty list both hide the strip. The else branch must set GONE
        // explicitly, because a recycled row may still be visible from an earlier record that had
        // photos.
        if (gatherInfo.getGatherPhotoList() != null && gatherInfo.getGatherPhotoList().size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            List<GatherInfoModel.Data.GatherInfo.GatherImg> gatherPhotoList = gatherInfo.getGatherPhotoList();
            GatherImgAdapter itemRvAdapter = new GatherImgAdapter(mContext, gatherPhotoList);
            recyclerview.setLayoutManager(new MyLinearLayoutManager(mContext,MyLinearLayoutManager.HORIZONTAL,false));
			// With nested scrolling off, the outer list handles the scroll gestures, and making
			// the inner list not focusable stops it from taking focus.
			recyclerview.setNestedScrollingEnabled(false);
			recyclerview.setHasFixedSize(true);
			recyclerview.setFocusable(false);
            recyclerview.setAdapter(itemRvAdapter);
        }else {
            recyclerview.setVisibility(View.GONE);
        }

        // Status 1 always hides the review block. Status 2 and every other status show it only
        // when the check text is non-empty, and the two cases differ only in the title literal.
        // For example, status 3 with non-empty check text shows the block with the second title
        // and the formatted check time.
        if (gatherInfo.getStatus() == 2) {
            if(TextUtils.isEmpty(gatherInfo.getCheckInfo())){
                layout_checkinfo.setVisibility(View.GONE);
            }else {
                layout_checkinfo.setVisibility(View.VISIBLE);
                tv_txt_title.setText("审核信息");
                tv_checkinfo.setText(gatherInfo.getCheckInfo());
                tvCheckTime.setText(LFormat.stampToDay(gatherInfo.getCheckTime() + ""));
            }
        }else if (gatherInfo.getStatus() == 1) {
            layout_checkinfo.setVisibility(View.GONE);
        }else {
            if(TextUtils.isEmpty(gatherInfo.getCheckInfo())){
                layout_checkinfo.setVisibility(View.GONE);
            }else {
                layout_checkinfo.setVisibility(View.VISIBLE);
                tv_txt_title.setText("驳回理由");
                tv_checkinfo.setText(gatherInfo.getCheckInfo());
                tvCheckTime.setText(LFormat.stampToDay(gatherInfo.getCheckTime() + ""));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_gather;
    }

}
