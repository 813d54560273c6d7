/*
 * Generic RecyclerView adapter in which a subclass only names an item layout through getLayoutId
 * and fills one inflated row through convert. onCreateViewHolder inflates that layout into a VH.
 * onBindViewHolder passes the row and the item at the same index of mDatas to convert, then
 * installs a click listener that reports the adapter and the position to the OnItemClickListener
 * registered at click time. VH caches child views by id, so convert can look them up on every bind
 * without searching the row again.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.VH> {
    public Context mContext;
    /**
     * The caller's list is kept by reference and getItemCount reads its size live, so a caller
     * that changes the list must also notify the adapter.
     */
    public List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context pContext, List<T> pDatas) {
        mDatas = pDatas;
        mContext = pContext;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int pI) {
        return VH.get(viewGroup, getLayoutId());
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, final int pos) {
        convert(viewHolder, mDatas.get(pos), pos);
        // A new listener is attached on every bind and captures pos as it was at bind time;
        // mOnItemClickListener is read only when the click happens, so a listener set after
        // binding still fires.
        viewHolder.mConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.OnItemClickListener(BaseRecyclerAdapter.this, pos);
                }
            }
        });
    }

    public abstract void convert(VH vh, T data, int pos);

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract int getLayoutId();

    public static class VH extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews;
        private View mConvertView;

        private VH(View pItemView) {
            super(pItemView);
            this.mConvertView = pItemView;
            mViews = new SparseArray<View>();
        }

        public static VH get(ViewGroup pParent, int pLayoutId) {
            // attachToRoot is false: the parent only supplies layout params, and RecyclerView
            // attaches the row itself.
            View itemView = LayoutInflater.from(pParent.getContext()).inflate(pLayoutId, pParent, false);
            VH holder = new VH(itemView);
            return holder;
        }

        /**
         * 通过控件的Id获取对应的控件，如果没有则加入Views
         */
        public <T extends View> T getView(int pViewId) {
            View view = mViews.get(pViewId);
            // On the first request for an id, the row is searched and the result is stored, so
            // later binds of the same recycled row skip findViewById; an id missing from the row
            // stays null and is searched again each time.
            if (view == null) {
                view = mConvertView.findViewById(pViewId);
                mViews.put(pViewId, view);
            }
            return (T) view;
        }
    }

    public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
        mOnItemClickListener = pOnItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(BaseRecyclerAdapter pA, int pPos);
    }
}
