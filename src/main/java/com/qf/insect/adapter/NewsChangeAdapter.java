/*
 * Binds news items into rows whose picture area depends on getImgHeadType: 0 shows no picture, 1
 * shows one image on the right, and 2 shows up to three images in a row. The images are loaded
 * with LGlideUtils.displayShapeImage from Config.URL_SERVER followed by each stored path.
 * getItemView inflates a detached row from the same layout.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.NewsInfoModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LGlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsChangeAdapter extends BaseRecyclerAdapter<NewsInfoModel.Data.NewsInfo> {

	public NewsChangeAdapter(Context mContext, List<NewsInfoModel.Data.NewsInfo> mDatas) {
		super(mContext, mDatas);
	}
	
	@Override
	public void convert(BaseRecyclerAdapter.VH viewHolder, NewsInfoModel.Data.NewsInfo newsInfo, final int position) {

		TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
		ImageView ivRight = (ImageView)viewHolder.getView(R.id.iv_right);
		LinearLayout layoutPic = (LinearLayout)viewHolder.getView(R.id.layout_pic);
		ImageView iv1 = (ImageView)viewHolder.getView(R.id.iv1);
		ImageView iv2 = (ImageView)viewHolder.getView(R.id.iv2);
		ImageView iv3 = (ImageView)viewHolder.getView(R.id.iv3);
		TextView tvCompany = (TextView) viewHolder.getView(R.id.tv_company);
		TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);

		tvTitle.setText(newsInfo.getTitle());
		tvCompany.setText(newsInfo.getAuthor());
		tvTime.setText(LFormat.stampToMonDay(newsInfo.getCreateTime()+""));

		// Types other than 0, 1 and 2 change neither picture area, so a recycled row keeps its
		// earlier visibility.
		if(newsInfo.getImgHeadType()==0){
			ivRight.setVisibility(View.GONE);
			layoutPic.setVisibility(View.GONE);
		}else if(newsInfo.getImgHeadType()==1){
			ivRight.setVisibility(View.VISIBLE);
			layoutPic.setVisibility(View.GONE);
			// Type 1 reads entry 0 of the image list, so it requires at least one image. The value
			// 5 is passed as the last argument of displayShapeImage.
			LGlideUtils.getInstance().displayShapeImage(mContext, Config.URL_SERVER+newsInfo.getImgHeadList().get(0).getImgPath(),ivRight,5);
		}else if(newsInfo.getImgHeadType()==2){
			ivRight.setVisibility(View.GONE);
			layoutPic.setVisibility(View.VISIBLE);

			List<ImageView> imageViews = new ArrayList<>();
			imageViews.add(iv1);
			imageViews.add(iv2);
			imageViews.add(iv3);
			// All three slots start INVISIBLE instead of GONE, so unused slots keep their space
			// and the images that are shown stay aligned.
			iv1.setVisibility(View.INVISIBLE);
			iv2.setVisibility(View.INVISIBLE);
			iv3.setVisibility(View.INVISIBLE);
			// The loop stops at the smaller of the list size and three. Two images fill iv1 and
			// iv2 and leave iv3 invisible, while five images fill only the three slots.
			for(int i=0;i<newsInfo.getImgHeadList().size()&&i<=2;i++){
				imageViews.get(i).setVisibility(View.VISIBLE);
				LGlideUtils.getInstance().displayShapeImage(mContext, Config.URL_SERVER+newsInfo.getImgHeadList().get(i).getImgPath(),imageViews.get(i),5);
			}
		}
	}

	/**
	 * 用列表项布局新建一个 View
	 */
	public View getItemView() {
		// With a null root, the inflated view has no parent.
		View view = LayoutInflater.from(mContext).inflate(
				getLayoutId(), null, false);
		return view;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.listitem_news_change;
	}
}
