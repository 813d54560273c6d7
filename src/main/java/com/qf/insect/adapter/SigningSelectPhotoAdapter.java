package com.qf.insect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qf.insect.R;

import java.io.File;
import java.util.List;

/**
 * Photos chosen for a contract: one cell per path of the list. A path starting with
 * "android.resource://" is the add placeholder and shows the img_add picture. The list is kept
 * as given, so changes made to it by the owner show after a notify call.
 */
public class SigningSelectPhotoAdapter extends RecyclerView.Adapter<SigningSelectPhotoAdapter.ViewHolder> {

    private static final String PLACEHOLDER_PREFIX = "android.resource://";

    private Context mContext;
    private List<String> mPaths;

    public SigningSelectPhotoAdapter(Context context, List<String> paths) {
        this.mContext = context;
        this.mPaths = paths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_img_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = mPaths.get(position);
        if (path == null || path.startsWith(PLACEHOLDER_PREFIX)) {
            Glide.with(mContext).clear(holder.ivPic);
            holder.ivPic.setImageResource(R.drawable.img_add);
        } else {
            Glide.with(mContext)
                    .load(new File(path))
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.ivPic);
        }
    }

    @Override
    public int getItemCount() {
        return mPaths == null ? 0 : mPaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
