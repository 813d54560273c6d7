/*
 * Renders read-only rows for the samples of an ExDiseDetailModel, one per sample, each labelled by
 * position and showing its infection answer and harm degree as Chinese text.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExDiseDetailModel;

import java.util.List;

public class ExDiseSampleAdapter extends BaseRecyclerAdapter<ExDiseDetailModel.Data.Sample> {

	public ExDiseSampleAdapter(Context context, List<ExDiseDetailModel.Data.Sample> datas) {
		super(context, datas);
	}

	private List<ExDiseDetailModel.Data.Sample> mDatas;
	
	@Override
	public void convert(com.qf.insect.adapter.BaseRecyclerAdapter.VH holder, ExDiseDetailModel.Data.Sample item,
			int position) {
		TextView tv_index = holder.getView(R.id.tv_index);
		TextView tv_isInfect = holder.getView(R.id.tv_isInfect);
		TextView tv_harmDegree = holder.getView(R.id.tv_harmDegree);
		
		// Labels count from 1, so position 0 reads as sample 1.
		tv_index.setText("样株"+(position+1)+"号");
		tv_isInfect.setText(item.getIsInfect()==1?"是":"否");
		// An isInfect of 1 shows yes and anything else shows no; a harm degree of 0 shows "not
		// counted", 1 to 3 show light, middle and heavy, and any other value shows an empty
		// string.
		tv_harmDegree.setText(item.getHarmDegree()==0?"不计入":item.getHarmDegree()==1?"轻":item.getHarmDegree()==2?"中":item.getHarmDegree()==3?"重":"");
	}

	@Override
	public int getLayoutId() {
		return R.layout.listitem_ex_dise_sample;
	}

	public View getItemView() {
		return LayoutInflater.from(mContext).inflate(getLayoutId(), null, false); 
	}

}
