/*
 * Binds each VillageInfo to a listitem_ex_guard_adress row that shows only its village name.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExGuardAdressModel;

import java.util.List;

public class ExGuardAdressAdapter extends BaseRecyclerAdapter<ExGuardAdressModel.Data.VillageInfo>{

    private Context mContext;
    private List<ExGuardAdressModel.Data.VillageInfo> mDatas;

    public ExGuardAdressAdapter(Context context, List<ExGuardAdressModel.Data.VillageInfo> datas) {
        super(context, datas);
        mContext = context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_guard_adress;
    }


    @Override
    public void convert(VH holder, final ExGuardAdressModel.Data.VillageInfo bean, int position) {

        TextView tvAdress = holder.getView(R.id.tv_adress);
        // Only the village text is set; no click listener or selection styling is applied in this
        // adapter.
        tvAdress.setText(bean.getVillage());

    }



}
