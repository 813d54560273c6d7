/*
 * Shows diagnosis results as one image plus species name, order, family and damaged parts. The
 * image is loaded through LGlideUtils from the server path of the first main image, or from a
 * bundled default when there is none. The image height is reset from its width on every bind.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.ClassResultModel;
import com.qf.insect.model.Config;
import com.qf.insect.utils.LGlideUtils;

import java.util.List;

/**
 * 诊断结果 Adapter
 */
public class ClassResultAdapter extends BaseRecyclerAdapter<ClassResultModel.Data.ClassResultInfo> {
    private List<ClassResultModel.Data.ClassResultInfo> mDatas;

    public ClassResultAdapter(Context pContext, List<ClassResultModel.Data.ClassResultInfo> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    public void convert(VH vh, ClassResultModel.Data.ClassResultInfo data, int pos) {
        ImageView iv_pic = vh.getView(R.id.iv_pic);
        TextView tv_name = vh.getView(R.id.tv_name);
        TextView tv_order_name = vh.getView(R.id.tv_order_name);
        TextView tv_family_name = vh.getView(R.id.tv_family_name);
        TextView tv_damageParts = vh.getView(R.id.tv_damageParts);

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams(); //取图片控件当前的布局参数
        // The height comes from the width in the current layout params; for example, 400 px gives
        // 300, and integer division drops any remainder.
        linearParams.height = linearParams.width * 3 / 4;// 高度设为宽度的3/4
        iv_pic.setLayoutParams(linearParams);

        // Only the first main image is shown; its element is cast to MainImg to read the path,
        // which is then prefixed with Config.URL_SERVER.
        if (data.getMainImgList() != null && data.getMainImgList().size() > 0) {
            LGlideUtils.getInstance().displayFitImage(mContext, Config.URL_SERVER + ((ClassResultModel.Data.ClassResultInfo.MainImg) data.getMainImgList().get(0)).getImgPath(), iv_pic);
        } else {
            LGlideUtils.getInstance().displayFitImage(mContext, R.drawable.insect_default, iv_pic);
        }

        // Each empty or null text falls back to ""; getInsect is dereferenced directly, so each
        // item must carry one. The labels are padded with spaces so the values line up.
        tv_name.setText(TextUtils.isEmpty(data.getInsect().getSpecificName()) ? "" : data.getInsect().getSpecificName());
        tv_order_name.setText("目        名    " + (TextUtils.isEmpty(data.getInsect().getOrderName()) ? "" : data.getInsect().getOrderName()));
        tv_family_name.setText("科        名    " + (TextUtils.isEmpty(data.getInsect().getFamilyName()) ? "" : data.getInsect().getFamilyName()));
        tv_damageParts.setText("危害部位    " + (TextUtils.isEmpty(data.getInsect().getDamageParts()) ? "" : data.getInsect().getDamageParts()));

    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_class_result;
    }
}
