/*
 * Shows regional news rows: a colored, bracketed category before the title, an optional synopsis,
 * and a divider between rows. It keeps its own reference to the list passed to the base class so
 * it can tell which position is last.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.AreaBroadModel;

import java.util.List;

public class RegNewsAdapter extends BaseRecyclerAdapter<AreaBroadModel.Data.NewsInfo> {

    private List<AreaBroadModel.Data.NewsInfo> newsList;

    public RegNewsAdapter(Context mContext, List<AreaBroadModel.Data.NewsInfo> mList) {
        super(mContext, mList);
        this.newsList = mList;
    }

    @Override
    public void convert(VH holder, final AreaBroadModel.Data.NewsInfo data, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        View view = holder.getView(R.id.view);
        String categoryName = TextUtils.isEmpty(data.getCategoryName()) ? "" : data.getCategoryName();
        // The category sits inside a green font tag wrapped in brackets. A null or empty category
        // still produces empty brackets before the title.
        tvTitle.setText(Html.fromHtml("<font color=\"#17ab2f\">【" + categoryName + "】</font>" + "<font>" + data.getTitle() + "</font>"));
        // With no synopsis, the view is set to GONE so it takes no space. The VISIBLE branch
        // brings it back for reused rows.
        if (TextUtils.isEmpty(data.getSynopsis())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getSynopsis());
        }
        // The divider is hidden only on the last item. With 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        if(position==newsList.size()-1){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_reg_news;
    }
}
