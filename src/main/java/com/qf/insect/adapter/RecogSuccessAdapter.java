/*
 * Renders recognition results in a ListView. Each row shows the insect's first main image or a
 * default drawable, its specific name, its similarity score, and a line that combines the alias
 * and the Latin name. Image URLs are built by putting Config.URL_SERVER in front of the stored
 * image path, and images load through LGlideUtils. Every getView call reads the list given at
 * construction, so callers change that list and then notify the adapter.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.InsectInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.utils.LViewHolder;

import java.util.List;

public class RecogSuccessAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<InsectInfo> insectInfoList;

    public RecogSuccessAdapter(Context mContext, List<InsectInfo> insectInfoList) {
        this.mContext = mContext;
        this.insectInfoList = insectInfoList;
        layoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return insectInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return insectInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listitem_recog_suc, null);
        }

        ImageView ivInsectHead = LViewHolder.get(convertView, R.id.iv_insect_head);
        TextView tvName = LViewHolder.get(convertView, R.id.tv_name);
        TextView tvScore = LViewHolder.get(convertView, R.id.tv_score);
        TextView tvContent = LViewHolder.get(convertView, R.id.tv_content);

        // Height comes from the layout-params width, which is the declared width, not the measured
        // one. A declared width of 400 px gives 400*3/4 = 300, and because integer division
        // truncates, 401 also gives 300.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) ivInsectHead.getLayoutParams();
        para.height = para.width * 3 / 4;
        ivInsectHead.setLayoutParams(para);

        InsectInfo insectInfo = insectInfoList.get(position);
        // Only the first main image is used. A null or empty image list falls back to the
        // insect_default drawable.
        if(insectInfo.getMainImgList()!=null&&insectInfo.getMainImgList().size()>0){
            LGlideUtils.getInstance().displayFitImage(mContext, Config.URL_SERVER + insectInfo.getMainImgList().get(0).getImgPath(), ivInsectHead);
        }else {
            LGlideUtils.getInstance().displayFitImage(mContext, R.drawable.insect_default, ivInsectHead);
        }

        // A null or empty specific name becomes "" before it is set on the name view.
        String specificName = TextUtils.isEmpty(insectInfo.getInsect().getSpecificName()) ? "" : insectInfo.getInsect().getSpecificName();

        tvName.setText(specificName);
        // The score is concatenated as is inside parentheses after a fixed label.
        tvScore.setText("(相似度 " + insectInfo.getScore() + ")");

        // The emptiness test runs on the trimmed value, but the untrimmed original is shown. An
        // alias or Latin name that is only whitespace counts as missing and becomes "".
        String aliasStr = TextUtils.isEmpty(LFormat.getStrTrim(insectInfo.getInsect().getAlias())) ? "" : "别名 : " + insectInfo.getInsect().getAlias();
        String latinStr = TextUtils.isEmpty(LFormat.getStrTrim(insectInfo.getInsect().getLatin())) ? "" : insectInfo.getInsect().getLatin();

        // Three cases. With no Latin name, only the alias text is shown, which may be empty. With
        // a Latin name but no alias, the labeled Latin name is shown in italics through
        // Html.fromHtml. With both, the alias is shown, then a comma, then the italic Latin name.
        if (TextUtils.isEmpty(latinStr)) {
            tvContent.setText(aliasStr);
        } else {
            if (TextUtils.isEmpty(aliasStr) && !TextUtils.isEmpty(latinStr)) {
                tvContent.setText(Html.fromHtml("拉丁文 : <i>" + latinStr + "</i>"));
            } else if (!TextUtils.isEmpty(aliasStr) && !TextUtils.isEmpty(latinStr)) {
                tvContent.setText(Html.fromHtml(aliasStr + " , " + "拉丁文 : <i>" + latinStr + "</i>"));
            }
        }


        return convertView;
    }
}
