/*
 * Lists the users of one contract with nickname and id, and for each user chooses between a
 * password-reset button and a delete radio. A tap on either is reported with the row position to
 * an OnBtnClickener. In the contract list, that listener toggles the delete flag or forwards the
 * request outward. The adapter keeps its own reference to the list given to the base class so it
 * can find the last row.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.UnitIndexModel;

import java.util.List;

public class UnitUserAdapter extends BaseRecyclerAdapter<UnitIndexModel.Data.ManagerIndex.UserIndex> {

    private List<UnitIndexModel.Data.ManagerIndex.UserIndex> userIndexList;

    public UnitUserAdapter(Context mContext, List<UnitIndexModel.Data.ManagerIndex.UserIndex> mList) {
        super(mContext, mList);
        this.userIndexList = mList;
    }

    @Override
    public void convert(VH holder, final UnitIndexModel.Data.ManagerIndex.UserIndex data, final int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvId = holder.getView(R.id.tv_id);
        TextView tvRePwd = holder.getView(R.id.tv_re_pwd);
        ImageView ivChoose = holder.getView(R.id.iv_choose);
        View viewLine = holder.getView(R.id.view_line);

        // Hides the separator line under the last user only, so with 4 users position 3 hides it.
        if (position == userIndexList.size() - 1) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

        tvName.setText(data.getNickName());
        tvId.setText("ID        " + data.getId());

        // Managers get neither control. Other users show the radio when isShowDel is set, using
        // radio_pre when isDelChoose is true and radio_n otherwise. When isShowDel is not set,
        // they show the reset button instead.
        if (data.isManager()) {
            tvRePwd.setVisibility(View.GONE);
            ivChoose.setVisibility(View.GONE);
        } else {
            if (data.isShowDel()) {
                tvRePwd.setVisibility(View.GONE);
                ivChoose.setVisibility(View.VISIBLE);
                if (data.isDelChoose()) {
                    ivChoose.setImageResource(R.drawable.radio_pre);
                } else {
                    ivChoose.setImageResource(R.drawable.radio_n);
                }
            } else {
                tvRePwd.setVisibility(View.VISIBLE);
                ivChoose.setVisibility(View.GONE);
            }
        }
        // Both listeners are attached on every bind, but a view set to GONE receives no taps, so
        // only the visible control reports clicks.
        ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBtnClickener!=null){
                    mOnBtnClickener.onDel(position);
                }
            }
        });
        tvRePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBtnClickener!=null){
                    mOnBtnClickener.onRePwd(position);
                }
            }
        });

    }

    /**
     * Read at click time, and clicks are dropped while it is null.
     */
    private OnBtnClickener mOnBtnClickener;

    public void setOnBtnClickener(OnBtnClickener mOnBtnClickener) {
        this.mOnBtnClickener = mOnBtnClickener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_unit_user;
    }

    /**
     * onDel reports a radio tap and onRePwd a reset tap, each with the user's position in this
     * list.
     */
    public interface OnBtnClickener {
        void onDel(int position);

        void onRePwd(int position);
    }
}
