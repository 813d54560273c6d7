/*
 * Supplies news rows to an AdapterView through convertView reuse. Each row shows a title built as
 * HTML, with the category name as a coloured bracketed prefix, and a synopsis line that is hidden
 * when empty.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.NewsInfoModel;
import com.qf.insect.utils.LViewHolder;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private List<NewsInfoModel.Data.NewsInfo> newsList;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public NewsAdapter(Context mContext, List<NewsInfoModel.Data.NewsInfo> newsList) {
        this.mContext = mContext;
        this.newsList = newsList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listitem_news, null);
        }

        TextView tvTitle = (TextView) LViewHolder.get(convertView, R.id.tv_title);
        TextView tvContent = (TextView) LViewHolder.get(convertView, R.id.tv_content);

        NewsInfoModel.Data.NewsInfo newsInfo = newsList.get(position);
        // Html.fromHtml applies the font colour to the prefix. A null or empty category name
        // leaves an empty bracket pair before the title.
        tvTitle.setText(Html.fromHtml("<font color=\"#17ab2f\">【"+(TextUtils.isEmpty(newsInfo.getCategoryName())?"":newsInfo.getCategoryName())+"】</font>"+
                "<font>"+newsInfo.getTitle()+"</font>"));
        // Both branches set visibility, because a reused convertView may come from a row whose
        // synopsis was hidden.
        if(TextUtils.isEmpty(newsInfo.getSynopsis())){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(newsInfo.getSynopsis());
        }

        return convertView;
    }
}
