/*
 * Binds record rows that show a name and a time, plus a delete button whose click goes to an
 * OnDelRecordClickener with the row position. The type given at construction decides whether
 * delete is offered: types 7 and 8 hide it.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExRecordInfo;

import java.util.List;

public class ExRecordInfoAdapter extends BaseRecyclerAdapter<ExRecordInfo> {

    private List<ExRecordInfo> mDatas;
    private OnDelRecordClickener mOnDelRecordClickener;

    /**
     * Fixed for the adapter's lifetime and read on every bind.
     */
    private int type;

    public ExRecordInfoAdapter(Context context, List<ExRecordInfo> mDatas, int type) {
        super(context, mDatas);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_record_info;
    }

    @Override
    public void convert(VH vh, ExRecordInfo data, final int position) {

        TextView tvName = vh.getView(R.id.tv_name);
        TextView tvTime = vh.getView(R.id.tv_time);
        TextView tvDel = vh.getView(R.id.tv_del);

        // Types 7 and 8 hide delete and every other value shows it; both branches are needed
        // because rows are recycled.
        if (this.type == 7 || this.type == 8) {
            tvDel.setVisibility(View.GONE);
        } else {
            tvDel.setVisibility(View.VISIBLE);
        }

        tvName.setText(data.getName());
        tvTime.setText(data.getTime());
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position from bind time; with no listener set the click does nothing.
                if (mOnDelRecordClickener != null) mOnDelRecordClickener.onDelRecord(position);
            }
        });
    }

    /**
     * Implemented by the host to remove the record at a position.
     */
    public interface OnDelRecordClickener {
        void onDelRecord(int position);
    }

    public void setOnDelRecordClickener(OnDelRecordClickener onDelRecordClickener) {
        this.mOnDelRecordClickener = onDelRecordClickener;
    }
}
