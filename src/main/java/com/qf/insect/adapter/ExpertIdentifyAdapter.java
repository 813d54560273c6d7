/*
 * Shows expert identification requests with the creation day, description, area, host, a status
 * mark, an optional horizontal strip of photos and an optional reply block. When photos exist,
 * each bind builds a new GatherImgAdapter for the nested RecyclerView and lets the description
 * wrap its content. When there are none, the strip is hidden and the description gets a fixed
 * height from R.dimen.y190.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.ExpertIdentifyModel;
import com.qf.insect.model.GatherInfoModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.List;

/**
 * 专家鉴定 Adapter
 */
public class ExpertIdentifyAdapter extends BaseRecyclerAdapter<ExpertIdentifyModel.Data.ExpertIdentify> {
    private List<ExpertIdentifyModel.Data.ExpertIdentify> mDatas;

    public ExpertIdentifyAdapter(Context pContext, List<ExpertIdentifyModel.Data.ExpertIdentify> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public void convert(VH vh, ExpertIdentifyModel.Data.ExpertIdentify data, int pos) {
        TextView tv_time = vh.getView(R.id.tv_time);
        TextView tv_content = vh.getView(R.id.tv_content);
        TextView tv_area = vh.getView(R.id.tv_area);
        TextView tv_host = vh.getView(R.id.tv_host);
        ImageView iv_pic = vh.getView(R.id.iv_pic);
        RecyclerView recyclerview = vh.getView(R.id.recyclerview);
        RelativeLayout layout_checkinfo = vh.getView(R.id.layout_checkinfo);
        TextView tv_checkinfo = vh.getView(R.id.tv_checkinfo);
        View view2 = vh.getView(R.id.view2);

        tv_time.setText(LFormat.stampToDay("" + data.getCreateTime()));
        tv_content.setText(data.getIdentifyInfo());
        tv_area.setText(data.getAreaSource());
        tv_host.setText(data.getHost());

        // Status 2 shows iv_pic; every other status hides it.
        if (data.getStatus() == 2) {
            iv_pic.setVisibility(View.VISIBLE);
        } else {
            iv_pic.setVisibility(View.GONE);
        }

        if (data.getExpertPhotoList() != null && data.getExpertPhotoList().size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            // The description's height is reset in both branches, so a recycled row never keeps
            // the height set for the previous item.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_content.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tv_content.setLayoutParams(layoutParams);
            //显示图片信息
            List<GatherInfoModel.Data.GatherInfo.GatherImg> gatherImgList = data.getExpertPhotoList();
            // A fresh adapter and layout manager are created on every bind because the photo list
            // differs per row.
            GatherImgAdapter gatherImgAdapter = new GatherImgAdapter(mContext, gatherImgList);
            recyclerview.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // With nested scrolling off, the inner horizontal list does not take part in the outer
            // list's vertical scroll; it also cannot take focus.
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setHasFixedSize(true);
            recyclerview.setFocusable(false);
            recyclerview.setAdapter(gatherImgAdapter);
        } else {
            recyclerview.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_content.getLayoutParams();
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.y190);
            tv_content.setLayoutParams(layoutParams);
        }

        // An empty or null reply hides both the reply block and the view2 separator; otherwise
        // both are shown with the reply text.
        if (TextUtils.isEmpty(data.getReplyInfo())) {
            layout_checkinfo.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            layout_checkinfo.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            tv_checkinfo.setText(data.getReplyInfo());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_expert_identify;
    }
}
