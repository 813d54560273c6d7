/*
 * Fills a single-field row of listitem_news_dia with each category's name. The binding involves no
 * click handling or other state.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.CategoryInfoModel;

import java.util.List;

public class NewShowAdapter extends BaseRecyclerAdapter<CategoryInfoModel.Data.CategoryInfo> {

	public NewShowAdapter(Context mContext, List<CategoryInfoModel.Data.CategoryInfo> mDatas) {
		super(mContext, mDatas);
	}
	
	@Override
	public void convert(BaseRecyclerAdapter.VH viewHolder, CategoryInfoModel.Data.CategoryInfo categoryInfo, final int position) {

		TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
		tvName.setText(categoryInfo.getCategoryName());
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.listitem_news_dia;
	}
}
