/*
 * Binds each contract record to a row inflated from listitem_pact, filling in its number, end time
 * and used-over-total count, and picks the row background from the record's patch flag.
 * BaseRecyclerAdapter holds the list and looks up views, so this class overrides only convert and
 * getLayoutId.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.PactInfoModel;
import com.qf.insect.utils.LFormat;

import java.util.List;

public class PactInfoAdapter extends BaseRecyclerAdapter<PactInfoModel.Data.PactInfo> {

    public PactInfoAdapter(Context mContext, List<PactInfoModel.Data.PactInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public void convert(VH holder, final PactInfoModel.Data.PactInfo data, int position) {
        RelativeLayout layoutPact = holder.getView(R.id.layout_pact);
        TextView tvPactNum = holder.getView(R.id.tv_pact_num);
        TextView tvEndtime = holder.getView(R.id.tv_endtime);
        TextView tvCount = holder.getView(R.id.tv_count);

        tvPactNum.setText(data.getNumber());
        // Concatenating "" turns the end time into a string before LFormat.stampToDay receives it.
        tvEndtime.setText(LFormat.stampToDay(data.getEndTime() + ""));
        // Usage is shown as used/total, so 3 used of 10 gives "3/10".
        tvCount.setText(data.getUsedCount() + "/" + data.getUserCount());

        // Both branches set a background, so a reused row never keeps the previous record's shape.
        if (data.isPatch()) {
            layoutPact.setBackgroundResource(R.drawable.shape_pact_pre);
        } else {
            layoutPact.setBackgroundResource(R.drawable.shape_pact_n);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_pact;
    }
}
