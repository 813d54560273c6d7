/*
 * Binds ExGuardType entries as selectable labels: a selected entry gets white text on the
 * shape_ex_guard_type_pro background, and an unselected one gets gray text on
 * shape_ex_guard_type_no.
 */
package com.qf.insect.adapter.ex;

import android.content.Context;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.model.ex.ExGuardType;

import java.util.List;

public class ExGuardTypeAdapter extends BaseRecyclerAdapter<ExGuardType>{

    private Context mContext;
    private List<ExGuardType> mDatas;

    public ExGuardTypeAdapter(Context context, List<ExGuardType> datas) {
        super(context, datas);
        mContext = context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_ex_guard_type;
    }


    @Override
    public void convert(VH holder, final ExGuardType bean, int position) {

        TextView tvType = holder.getView(R.id.tv_type);
        // Both branches set the color and the background, so a recycled row never keeps the other
        // state's style; the selection flag is only read from the bean here and is never changed.
        if (bean.isSelect()) {
            tvType.setTextColor(mContext.getResources().getColor(R.color.white));
            tvType.setBackgroundResource(R.drawable.shape_ex_guard_type_pro);

        } else {
            tvType.setTextColor(mContext.getResources().getColor(R.color.ex_text_gray));
            tvType.setBackgroundResource(R.drawable.shape_ex_guard_type_no);

        }
        tvType.setText(bean.getName());
    }




}
