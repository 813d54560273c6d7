/*
 * Lists measurement tracks, with each row showing a nickname, a distance in metres, a begin-to-end
 * time range and a delete button, while the area field is hidden. Deleting is not done here: a
 * click passes the row position to the listener registered through setOnDelTrailClickener, and
 * nothing happens if none is set.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.TrackIndexModel;
import com.qf.insect.utils.LFormat;

import java.util.List;

public class MeasTrailAdapter extends BaseRecyclerAdapter<TrackIndexModel.Data.TrackIndex> {

    public MeasTrailAdapter(Context mContext, List<TrackIndexModel.Data.TrackIndex> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public void convert(BaseRecyclerAdapter.VH viewHolder, TrackIndexModel.Data.TrackIndex dangerAreaBean, final int position) {

        TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
        TextView tvDistance = (TextView) viewHolder.getView(R.id.tv_distance);
        TextView tvArea = (TextView) viewHolder.getView(R.id.tv_area);
        TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
        TextView tvDel = (TextView) viewHolder.getView(R.id.tv_del);

        tvArea.setVisibility(View.GONE);
        // A null or empty nickname is shown as an empty string.
        tvName.setText(TextUtils.isEmpty(dangerAreaBean.getNickName())?"":dangerAreaBean.getNickName());

        // getKilometre is truncated toward zero and shown with an "m" suffix, so 12.7 gives "12m".
        // Any negative result is clamped to "0m".
        int distance = (int)(dangerAreaBean.getKilometre());
        if(distance<0){
            tvDistance.setText("0m");
        }else {
            tvDistance.setText(distance+"m");
        }
        // Both stamps are formatted by LFormat.stampToDate and joined with the literal separator.
        tvTime.setText(LFormat.stampToDate(dangerAreaBean.getBeginTime()+"")+" 至 "+LFormat.stampToDate(dangerAreaBean.getEndTime()+""));

        //删除按钮点击监听
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnDelTrailClickener!=null){
                    // The listener receives the position captured when this row was bound.
                    mOnDelTrailClickener.onDelTrail(position);
                }        }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_meas_trail;
    }

    /**
     * The listener is optional and is null until setOnDelTrailClickener is called.
     */
    private OnDelTrailClickener mOnDelTrailClickener;
    public interface OnDelTrailClickener{
        void onDelTrail(int position);
    }
    public void setOnDelTrailClickener(OnDelTrailClickener onDelTrailClickener){
        mOnDelTrailClickener = onDelTrailClickener;
    }
}
