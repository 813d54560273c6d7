/*
 * Binds each entry of the user's message list to a list_item_cj_message row showing the sender's
 * avatar, name, time and content, plus a reply block for reply messages. The type field chooses
 * between showing the reply text block and showing only an icon flag. The view fields are
 * reassigned on every bind and only refer to the row being bound.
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
import com.qf.insect.model.cj.InsectRecordMessageBean;
import com.qf.insect.utils.LFormat;

import java.util.List;

public class InsectRecordMessageAdapter extends BaseQuickAdapter<InsectRecordMessageBean.DataBean.MessageListBean, BaseViewHolder> {
    private ImageView ivCjMessageHead;
    private TextView tvCjMessageName;
    private ImageView ivCjMessageReplyFlag;
    private TextView tvCjMessageReplyFlag;
    private TextView tvCjMessageReplyName;
    private TextView tvCjMessageReplyContent;
    private TextView tvCjMessageDate;
    private TextView tv_cj_message_content;
    public InsectRecordMessageAdapter(@Nullable List<InsectRecordMessageBean.DataBean.MessageListBean> data) {
        super(R.layout.list_item_cj_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsectRecordMessageBean.DataBean.MessageListBean item) {
        ivCjMessageHead = helper.getView(R.id.iv_cj_message_head);
        tvCjMessageName = helper.getView(R.id.tv_cj_message_name);
        ivCjMessageReplyFlag = helper.getView(R.id.iv_cj_message_reply_flag);
        tvCjMessageReplyFlag = helper.getView(R.id.tv_cj_message_reply_flag);
        tvCjMessageReplyName = helper.getView(R.id.tv_cj_message_reply_name);
        tvCjMessageReplyContent = helper.getView(R.id.tv_cj_message_reply_content);
        tvCjMessageDate = helper.getView(R.id.tv_cj_message_date);
        tv_cj_message_content = helper.getView(R.id.tv_cj_message_content);

        RequestOptions options = new RequestOptions();
        options.circleCrop();
        options.error(R.drawable.img_round);
        options.placeholder(R.drawable.img_round);
        // Paths containing "http" load as given, other non-empty paths get Config.URL_SERVER
        // prepended, and img_round covers loading and errors; an empty path clears the view and
        // shows logo_gywm.
        if (!TextUtils.isEmpty(item.getImgHead())) {
            if (item.getImgHead().contains("http")) {
                Glide.with(mContext).load(item.getImgHead()).apply(options).into(ivCjMessageHead);
            } else {
                Glide.with(mContext).load(Config.URL_SERVER + item.getImgHead()).apply(options).into(ivCjMessageHead);
            }
        } else {
            Glide.with(mContext).clear(ivCjMessageHead);
            ivCjMessageHead.setImageResource(R.drawable.logo_gywm);
        }

        tvCjMessageName.setText(item.getUserName());
        // The creation time is turned into a string and passed to LFormat.stampToDate for display.
        tvCjMessageDate.setText(LFormat.stampToDate(item.getCreateTime()+""));
        tv_cj_message_content.setText(item.getContent());

        //0、点赞，没有回复 1、回复
        if (item.getType() == 1) {
            tvCjMessageReplyContent.setVisibility(View.VISIBLE);
            tvCjMessageReplyName.setVisibility(View.VISIBLE);
            tvCjMessageReplyFlag.setVisibility(View.VISIBLE);
            ivCjMessageReplyFlag.setVisibility(View.GONE);
            tvCjMessageReplyFlag.setText("回复");
            //回复的用户名
            tvCjMessageReplyName.setText(item.getParentName());
            // The comment is prefixed with a colon, so "nice photo" shows as ":nice photo" after
            // the name.
            tvCjMessageReplyContent.setText(":"+item.getComment());

            //评论自己的消息
            if (item.getCommentType() == 1) {
                // INVISIBLE hides only the name and keeps its space, so the colon and the comment
                // stay where they are.
                tvCjMessageReplyName.setVisibility(View.INVISIBLE);
            } else {
                tvCjMessageReplyName.setVisibility(View.VISIBLE);
            }

        } else {
            // INVISIBLE rather than GONE keeps the reply views' space in the layout while only the
            // icon is shown.
            tvCjMessageReplyFlag.setVisibility(View.INVISIBLE);
            tvCjMessageReplyName.setVisibility(View.INVISIBLE);
            tvCjMessageReplyContent.setVisibility(View.INVISIBLE);
            ivCjMessageReplyFlag.setVisibility(View.VISIBLE);
        }
    }
}
