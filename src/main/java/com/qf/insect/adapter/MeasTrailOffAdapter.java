/*
 * Lists recorded tracks with the current user's nickname, distance, time range and a send button.
 * The send button is shown only for tracks with a nonzero end time. A click passes the row
 * position to the listener set through setOnUpointClickener; with no listener, the click does
 * nothing.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.TrackRecordInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;

import java.util.List;

public class MeasTrailOffAdapter extends BaseRecyclerAdapter<TrackRecordInfo> {

	public MeasTrailOffAdapter(Context mContext, List<TrackRecordInfo> mDatas) {
		super(mContext, mDatas);
	}
	
	@Override
	public void convert(BaseRecyclerAdapter.VH viewHolder, TrackRecordInfo trackRecordInfo, final int position) {

		TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
		TextView tvDistance = (TextView) viewHolder.getView(R.id.tv_distance);
		TextView tvArea = (TextView) viewHolder.getView(R.id.tv_area);
		TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
		TextView tvSend = (TextView) viewHolder.getView(R.id.tv_send);

		tvArea.setVisibility(View.GONE);
		// Every row shows the logged-in user's nickname from LUserUtil instead of a per-record
		// name. The call chain requires a stored user with data.
		tvName.setText(LUserUtil.getInstance().getUser(mContext).getData().getUser().getNickName());
		// The distance uses the same truncation and clamp: 250.9 shows "250m" and -3 shows "0m".
		int distance = (int)(trackRecordInfo.getDiSumLatng());
		if(distance<0){
			tvDistance.setText("0m");
		}else {
			tvDistance.setText(distance+"m");
		}
		tvTime.setText(LFormat.stampToDate(trackRecordInfo.getBeginTime()+"")+" 至 "+LFormat.stampToDate(trackRecordInfo.getEndTime()+""));

		// An end time of 0 hides the send button, and any other value shows it. Both branches are
		// needed because rows are recycled.
		if(trackRecordInfo.getEndTime()==0){
			tvSend.setVisibility(View.GONE);
		}else {
			tvSend.setVisibility(View.VISIBLE);
		}

		//发送按钮点击监听
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnUpointClickener!=null){
					mOnUpointClickener.onUpoint(position);
				}        }
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.listitem_trail_off;
	}


	private OnUpointClickener mOnUpointClickener;
	public interface OnUpointClickener{
		void onUpoint(int position);
	}
	public void setOnUpointClickener(OnUpointClickener onUpointClickener){
		mOnUpointClickener = onUpointClickener;
	}
}
