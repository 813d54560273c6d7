/*
 * Binds each fan entry into a list row with a circular avatar, the nickname, and a follow-state
 * label and icon. Taps on the row container and on the avatar reach the adapter's child-click
 * listener, where the caller handles them.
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
import com.qf.insect.model.cj.FansBean;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansBean.DataBean.ListBean,BaseViewHolder> {
    public FansAdapter(@Nullable List<FansBean.DataBean.ListBean> data) {
        super(R.layout.list_item_cj_fans,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean.DataBean.ListBean item) {
        ImageView ivCjAttentionHead = helper.getView(R.id.iv_cj_attention_head);
        ImageView iv_home_page_status = helper.getView(R.id.iv_home_page_status);
        TextView tvCjAttentionName = helper.getView(R.id.tv_cj_attention_name);
        TextView tv_cj_fans_status = helper.getView(R.id.tv_cj_fans_status);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        requestOptions.error(R.drawable.img_round);
        requestOptions.placeholder(R.drawable.img_round);

        // Avatar paths with "http" load unchanged, and other non-empty paths are prefixed with
        // Config.URL_SERVER. An empty path falls back to the default round image.
        if (!TextUtils.isEmpty(item.getImgHead())){
            if (item.getImgHead().contains("http")){
                Glide.with(mContext).load(item.getImgHead()).apply(requestOptions).into(ivCjAttentionHead);
            }else {
                Glide.with(mContext).load(Config.URL_SERVER + item.getImgHead()).apply(requestOptions).into(ivCjAttentionHead);
            }
        }else {
            // Cancels any load still bound to this recycled view so it cannot replace the default
            // image afterward.
            Glide.with(mContext).clear(ivCjAttentionHead);
            ivCjAttentionHead.setImageResource(R.drawable.img_round);
        }

        tvCjAttentionName.setText(item.getNickName());

        // Only a follow value of 0 shows the not-followed text and icon; every other value,
        // including negatives, shows the followed state.
        if (item.getFollow() == 0){
            tv_cj_fans_status.setText("未关注");
            iv_home_page_status.setImageResource(R.mipmap.ico_andgz);
        }else {
            tv_cj_fans_status.setText("已关注");
            iv_home_page_status.setImageResource(R.mipmap.ico_ygz);
        }

        helper.addOnClickListener(R.id.rl_cj_fans).addOnClickListener(R.id.iv_cj_attention_head);
    }
}
