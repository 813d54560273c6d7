/*
 * Lists account entries with nickname and id, each with a tv_relev action. A tap on that action is
 * forwarded to an optional OnRelevClickener as the row position only, so the receiver maps the
 * position back to its own list.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.AccountIndexModel;

import java.util.List;

public class RelevAcountAdapter extends BaseRecyclerAdapter<AccountIndexModel.Data.AccountIndex> {

    public RelevAcountAdapter(Context mContext, List<AccountIndexModel.Data.AccountIndex> mList) {
        super(mContext, mList);
    }

    @Override
    public void convert(VH holder, final AccountIndexModel.Data.AccountIndex data, final int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvId = holder.getView(R.id.tv_id);
        TextView tvRelev = holder.getView(R.id.tv_relev);
        tvName.setText(data.getNickName());
        // The id is shown after a fixed label padded with spaces, concatenated with the numeric
        // id.
        tvId.setText("ID        " + data.getId());
        // The position captured here comes from this bind. The listener field is read at click
        // time, and nothing happens while it is null.
        tvRelev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnRelevClickener!=null){
                    mOnRelevClickener.onRelev(position);
                }
            }
        });
    }

    private OnRelevClickener mOnRelevClickener;

    public void setOnRelevClickener(OnRelevClickener mOnRelevClickener) {
        this.mOnRelevClickener = mOnRelevClickener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_relev_acount;
    }

    /**
     * Implemented by the holder of this adapter to act on a tap on a row's tv_relev.
     */
    public interface OnRelevClickener {
        void onRelev(int position);
    }
}
