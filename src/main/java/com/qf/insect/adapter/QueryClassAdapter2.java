/*
 * A ListView counterpart of the class-name list: a BaseAdapter over a string list that writes each
 * name into tv_class_name. Item ids are simply positions. The list passed in is kept as is, so the
 * caller changes it and then notifies the adapter.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.utils.LViewHolder;

import java.util.List;

public class QueryClassAdapter2 extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> classList;

    public QueryClassAdapter2(Context mContext, List<String> classList) {
        this.mContext = mContext;
        this.classList = classList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the ListView offers no recycled view. With a null
        // parent, the root's layout_ attributes from the XML are not applied.
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.listitem_query_class,null);
        }

        // Views are found through LViewHolder.get on the row view, not through a holder object
        // kept by this adapter.
        TextView tvClassName = LViewHolder.get(convertView,R.id.tv_class_name);

        tvClassName.setText(classList.get(position));

        return convertView;
    }

}
