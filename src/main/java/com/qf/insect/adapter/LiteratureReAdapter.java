/*
 * Binds each literature record into listitem_literature_record: creation time, text, a marker
 * image shown only for status 2, an optional horizontal photo strip and a reply block shown when
 * reply text exists. The photos reuse GatherImgAdapter, because the record's photo list holds the
 * same GatherImg type. With no photos, the text view gets a fixed height from a dimension
 * resource; with photos, its height returns to wrap content.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.GatherInfoModel;
import com.qf.insect.model.LiteratureRecordModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.List;

public class LiteratureReAdapter extends BaseRecyclerAdapter<LiteratureRecordModel.Data.LiteratureRecord> {
    private  List<LiteratureRecordModel.Data.LiteratureRecord> mDatas;
    public LiteratureReAdapter(Context mContext, List<LiteratureRecordModel.Data.LiteratureRecord> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public void convert(VH viewHolder, LiteratureRecordModel.Data.LiteratureRecord literature,  final int position) {
        TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
        TextView tv_Content = (TextView) viewHolder.getView(R.id.tv_content);
        ImageView iv_pic = (ImageView)viewHolder.getView(R.id.iv_pic);
        RecyclerView recyclerview = (RecyclerView) viewHolder.getView(R.id.recyclerview);
        RelativeLayout layout_checkinfo = (RelativeLayout) viewHolder.getView(R.id.layout_checkinfo);
        TextView tv_checkinfo = (TextView) viewHolder.getView(R.id.tv_checkinfo);
        View view2 = (View) viewHolder.getView(R.id.view2);

        tvTime.setText(LFormat.stampToDay(literature.getCreateTime()+""));
        tv_Content.setText(literature.getLiteratureInfo());

        // Only status 2 shows the marker, and every other status hides it. Both branches set
        // visibility so that recycled rows are reset.
        if(literature.getStatus()==2){
            iv_pic.setVisibility(View.VISIBLE);
        }else {
            iv_pic.setVisibility(View.GONE);
        }

        if (literature.getLiteraturePhotoList() != null && literature.getLiteraturePhotoList().size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            // The height must go back to WRAP_CONTENT here, because a recycled row may still carry
            // the fixed height set by the no-photo branch. The cast requires tv_content's parent
            // in this layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv_Content.getLayoutParams();
            params1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tv_Content.setLayoutParams(params1);
            List<GatherInfoModel.Data.GatherInfo.GatherImg> gatherPhotoList = literature.getLiteraturePhotoList();
            GatherImgAdapter itemRvAdapter = new GatherImgAdapter(mContext, gatherPhotoList);
            recyclerview.setLayoutManager(new MyLinearLayoutManager(mContext,MyLinearLayoutManager.HORIZONTAL,false ));
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setHasFixedSize(true);
            recyclerview.setFocusable(false);
            recyclerview.setAdapter(itemRvAdapter);
        }else {
            recyclerview.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv_Content.getLayoutParams();
            // getDimension returns pixels as a float, which is truncated to int for the layout
            // height.
            params1.height = (int) mContext.getResources().getDimension(R.dimen.y190);
            tv_Content.setLayoutParams(params1);
        }

        // A null or empty reply hides both the reply block and the view2 separator. The two are
        // always toggled as a pair.
        if(TextUtils.isEmpty(literature.getReplyInfo())){
            layout_checkinfo.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }else {
            layout_checkinfo.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            tv_checkinfo.setText(literature.getReplyInfo());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_literature_record;
    }

}
