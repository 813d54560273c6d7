/*
 * Binds comment rows: the avatar, author name, date, an optional "reply to" tag with the parent
 * author's name, and the comment text. The fields hold only the views of the row bound most
 * recently and are reassigned on every convert call. Avatars that contain "http" load as given,
 * and any other path is prefixed with Config.URL_SERVER. Both are circle-cropped, with img_round
 * shown while loading and on error.
 */
package com.qf.insect.adapter.cj;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qf.insect.R;
import com.qf.insect.model.Config;
import com.qf.insect.model.cj.ReplyBean;

import java.util.List;

public class InsectRecordReplyAdapter extends BaseQuickAdapter<ReplyBean.DataBean.CommentListBean,BaseViewHolder> {

    private ImageView ivCjReplyHead;
    private TextView tvCjReplyName;
    private TextView tvCjReplyTag;
    private TextView tvCjReplyToName;
    private TextView tvCjReplyToContent;

    public InsectRecordReplyAdapter(@Nullable List<ReplyBean.DataBean.CommentListBean> data) {
        super(R.layout.list_item_cj_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean.DataBean.CommentListBean item) {
        ivCjReplyHead = helper.getView(R.id.iv_cj_reply_head);
        tvCjReplyName = helper.getView(R.id.tv_cj_reply_name);
        tvCjReplyTag = helper.getView(R.id.tv_cj_reply_tag);
        tvCjReplyToName = helper.getView(R.id.tv_cj_reply_to_name);
        tvCjReplyToContent = helper.getView(R.id.tv_cj_reply_to_content);

        TextView tvCjReplyDate = helper.getView(R.id.tv_cj_reply_date);
        // An empty head clears any pending Glide load of a recycled row and shows the round
        // placeholder directly.
        if (TextUtils.isEmpty(item.getImgHead())){
            Glide.with(mContext).clear(ivCjReplyHead);
            ivCjReplyHead.setImageResource(R.drawable.img_round);
        }else {
            // A new options object per bind keeps one row's settings from changing another's.
            RequestOptions options = new RequestOptions();
            options.circleCrop();
            options.error(R.drawable.img_round);
            options.placeholder(R.drawable.img_round);

            // The check looks for "http" anywhere in the path, not only at the start, so both
            // "http" and "https" links are used unchanged.
            if (item.getImgHead().contains("http")){
                Glide.with(mContext)
                        .load(item.getImgHead())
                        .apply(options)
                        .into(ivCjReplyHead);
            }else {
                Glide.with(mContext)
                        .load(Config.URL_SERVER+item.getImgHead())
                        .apply(options)
                        .into(ivCjReplyHead);
            }

        }
        tvCjReplyName.setText(item.getUserName());
        tvCjReplyDate.setText(item.getCreateTime());

        // Only type 2 marks a reply to another comment. Every other type hides the tag and the
        // target name with GONE, so a recycled row never keeps a previous reply target.
        if (item.getType()==2){
            tvCjReplyTag.setVisibility(View.VISIBLE);
            tvCjReplyToName.setVisibility(View.VISIBLE);
            tvCjReplyToName.setText(item.getParentName());
        }else {
            tvCjReplyTag.setVisibility(View.GONE);
            tvCjReplyToName.setVisibility(View.GONE);
        }

        tvCjReplyToContent.setText(item.getComment());
    }
}
