/*
 * Shows category names, with an underline view marking the chosen category according to each
 * item's isChos flag.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.CategoryInfoModel;

import java.util.List;

public class NewsCategoryAdapter extends BaseRecyclerAdapter<CategoryInfoModel.Data.CategoryInfo> {

	public NewsCategoryAdapter(Context mContext, List<CategoryInfoModel.Data.CategoryInfo> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	public void convert(BaseRecyclerAdapter.VH viewHolder, CategoryInfoModel.Data.CategoryInfo categoryInfo, final int position) {

		TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
		View view_line = (View) viewHolder.getView(R.id.view_line);
		tvName.setText(categoryInfo.getCategoryName());
		// The flag is read only when a row is bound. Visibility is set on both branches so that a
		// recycled row does not keep an earlier selection mark.
		if(categoryInfo.isChos()){
			view_line.setVisibility(View.VISIBLE);
		}else {
			view_line.setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_news_category;
	}
}
