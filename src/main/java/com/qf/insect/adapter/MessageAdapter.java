/*
 * Binds each push message into a row with its title, time and message text.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.JPushInfo;
import com.qf.insect.utils.LFormat;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<JPushInfo> {

	public MessageAdapter(Context mContext, List<JPushInfo> mDatas) {
		super(mContext, mDatas);
	}
	
	@Override
	public void convert(BaseRecyclerAdapter.VH viewHolder, JPushInfo jPushInfo, final int position) {

		TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
		TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
		TextView tvConent = (TextView) viewHolder.getView(R.id.tv_content);

		tvTitle.setText(jPushInfo.getTitle());
		// A time of 0 leaves the time blank instead of formatting a zero stamp. Any other value is
		// formatted by LFormat.stampToDate.
		tvTime.setText(jPushInfo.getTime() == 0 ? "" : LFormat.stampToDate(jPushInfo.getTime() + ""));
		tvConent.setText(jPushInfo.getMessage());
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.listitem_message;
	}
}
