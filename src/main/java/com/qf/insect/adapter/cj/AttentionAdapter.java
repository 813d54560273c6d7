/*
 * Binds each followed-user entry into a list row. The avatar is loaded as a circular image from
 * the entry's image path and the nickname is shown beside it. Taps on the row container and on the
 * avatar go to the adapter's child-click listener.
 */
package com.qf.insect.adapter.cj;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.AttentionBean;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<AttentionBean.DataBean.ListBean,BaseViewHolder> {
    public AttentionAdapter(@Nullable List<AttentionBean.DataBean.ListBean> data) {
        super(R.layout.list_item_cj_attention,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionBean.DataBean.ListBean item) {
        ImageView ivCjAttentionHead = helper.getView(R.id.iv_cj_attention_head);
        TextView tvCjAttentionName = helper.getView(R.id.tv_cj_attention_name);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        requestOptions.error(R.drawable.img_round);
        requestOptions.placeholder(R.drawable.img_round);
        // A path containing "http" is loaded as given; any other non-empty path is appended to
        // Config.URL_SERVER, so "/img/a.png" becomes Config.URL_SERVER + "/img/a.png".
        if (!TextUtils.isEmpty(item.getImgHead())){
            if (item.getImgHead().contains("http")){
                Glide.with(mContext).load(item.getImgHead()).apply(requestOptions).into(ivCjAttentionHead);
            }else {
                Glide.with(mContext).load(Config.URL_SERVER + item.getImgHead()).apply(requestOptions).into(ivCjAttentionHead);
            }
        }else {
            // Clearing first stops an earlier load on this recycled view from finishing over the
            // default round image.
            Glide.with(mContext).clear(ivCjAttentionHead);
            ivCjAttentionHead.setImageResource(R.drawable.img_round);
        }
        tvCjAttentionName.setText(item.getNickName());

        helper.addOnClickListener(R.id.rl_cj_attention).addOnClickListener(R.id.iv_cj_attention_head);
    }
}
