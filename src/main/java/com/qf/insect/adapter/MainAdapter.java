/*
 * Serves menu entries to an AdapterView, each with an image loaded by drawable id and a name,
 * using convertView reuse and LViewHolder lookups. It also shares state with MainActivity by
 * adding the row views for positions 0, 2 and 5 to the static MainActivity.list.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.model.MainInfo;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.utils.LViewHolder;

import java.util.List;

public class MainAdapter extends BaseAdapter {

    private List<MainInfo> mainInfoList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private float screenWidth;

    public MainAdapter(Context mContext, List<MainInfo> mainInfoList) {
        this.mContext = mContext;
        this.mainInfoList = mainInfoList;
        layoutInflater = LayoutInflater.from(mContext);
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return mainInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mainInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids match entries only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A view is inflated only when there is none to reuse; otherwise the recycled view is
            // refilled below.
            convertView = layoutInflater.inflate(R.layout.listitem_main, null);
        }

        RelativeLayout layoutItem = (RelativeLayout) LViewHolder.get(convertView, R.id.layout_item);
        ImageView imageView = (ImageView) LViewHolder.get(convertView, R.id.iv_pic);
        TextView tvTitle = (TextView) LViewHolder.get(convertView, R.id.tv_name);

        MainInfo mainInfo = mainInfoList.get(position);

        LGlideUtils.getInstance().displayImage(mContext, mainInfo.getDrawId(), imageView);
        tvTitle.setText(mainInfo.getName());

        // The contains checks keep the same view from being added twice when getView runs again
        // for one of these positions.
        if (position == 0 && !MainActivity.list.contains(convertView)) {
            MainActivity.list.add(convertView);
        }
        if (position == 2 && !MainActivity.list.contains(convertView)) {
            MainActivity.list.add(convertView);
        }
        if (position == 5 && !MainActivity.list.contains(convertView)) {
            MainActivity.list.add(convertView);
        }

        return convertView;
    }
}
