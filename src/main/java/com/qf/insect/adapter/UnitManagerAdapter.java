/*
 * Shows each contract with its number, end date and used/total count, and nests a UnitUserAdapter
 * list of that contract's users inside the row. A delete tap in the inner list toggles that user's
 * delete-choice flag in place and refreshes only the inner list. Password-reset taps and user row
 * taps go to one OnUnitManagClickener as a pair of contract position and user position.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.UnitIndexModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.List;

public class UnitManagerAdapter extends BaseRecyclerAdapter<UnitIndexModel.Data.ManagerIndex> {


    public UnitManagerAdapter(Context mContext, List<UnitIndexModel.Data.ManagerIndex> mList) {
        super(mContext, mList);
    }

    @Override
    public void convert(VH holder, final UnitIndexModel.Data.ManagerIndex data, final int position) {
        TextView tvPact = holder.getView(R.id.tv_pact);
        TextView tvEndtime = holder.getView(R.id.tv_endtime);
        TextView tvAcount = holder.getView(R.id.tv_acount);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        tvPact.setText(data.getNumber());
        tvEndtime.setText(LFormat.stampToDay(data.getEndTime()+""));
        tvAcount.setText(data.getUsedCount()+"/"+data.getUserCount());
        // A fresh inner adapter is built on every bind around the contract's own user list, so
        // flag changes made through it land in the same objects the caller holds.
        final UnitUserAdapter unitUserAdapter = new UnitUserAdapter(mContext, data.getUserList());
        // Nested scrolling is turned off so the outer list does the scrolling. Fixed size tells
        // RecyclerView that adapter changes do not resize it. Turning focusability off keeps the
        // inner list from taking focus.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(unitUserAdapter);

        unitUserAdapter.setOnBtnClickener(new UnitUserAdapter.OnBtnClickener() {
            @Override
            public void onDel(int userPosition) {
                // Flips the chosen flag on the model, so false becomes true. notifyDataSetChanged
                // then rebinds the inner rows so UnitUserAdapter redraws the radio image.
                data.getUserList().get(userPosition).setDelChoose(!data.getUserList().get(userPosition).isDelChoose());
                unitUserAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRePwd(int userPosition) {
                if(mOnUnitManagClickener!=null){
                    // The outer row position comes from this bind and userPosition comes from the
                    // inner list, which gives the caller both indexes.
                    mOnUnitManagClickener.onRePwd(position,userPosition);
                }
            }
        });

        unitUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClickListener(BaseRecyclerAdapter adapter, int position1) {
                if(mOnUnitManagClickener!=null){
                    mOnUnitManagClickener.onItem(position,position1);
                }
            }
        });

    }

    private OnUnitManagClickener mOnUnitManagClickener;

    public void setOnUnitManagClickener(OnUnitManagClickener mOnUnitManagClickener) {
        this.mOnUnitManagClickener = mOnUnitManagClickener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_unit_manager;
    }

    /**
     * Receives the contract and user indexes both for a password reset and for a plain tap on a
     * user row.
     */
    public interface OnUnitManagClickener {
        void onRePwd(int pactPo,int userPo);
        void onItem(int pactPo,int userPo);
    }
}
