/*
 * Lists class names as plain strings in listitem_query_class rows and reports a tap on a name to
 * an optional OnClickNameListener, passing the row position and the name.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;

import java.util.List;

public class QueryClassAdapter extends BaseRecyclerAdapter<String> {


    private List<String> mDatas;

    public QueryClassAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    public void convert(VH holder, final String data, final int position) {
        TextView tvClassName = holder.getView(R.id.tv_class_name);

        tvClassName.setText(data);

        // The handler captures the position and string from this bind. The listener field is read
        // at click time, so a listener set after binding still receives taps, and nothing is
        // called while it is null.
        tvClassName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickNameListener!=null){
                    mOnClickNameListener.onClickName(position,data);
                }
            }
        });

    }

    private OnClickNameListener mOnClickNameListener;

    public void setOnClickNameListener(OnClickNameListener mOnClickNameListener) {
        this.mOnClickNameListener = mOnClickNameListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_query_class;
    }


    /**
     * The callback receives the tapped row's position and its class name text.
     */
    public interface OnClickNameListener {
        void onClickName(int position,String className);
    }
}
