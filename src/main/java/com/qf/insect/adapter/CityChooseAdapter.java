/*
 * Lists cities and shows a letter header only on the first city of each upchar group. The
 * constructor computes once which positions start a group (mSparse) and the header text for each
 * position (mHashHead), and convert reads both by position. These tables are not rebuilt if the
 * list changes later, so a changed list needs a new adapter.
 */
package com.qf.insect.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.CityInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市 Adapter
 */
public class CityChooseAdapter extends BaseRecyclerAdapter<CityInfoModel.Data.CityInfo> {

    /**
     * Fixed at construction; convert uses it to hide the divider under the last row.
     */
    private int listSize;
    private SparseIntArray mSparse;
    private List<String> mStringList = new ArrayList<>();
    private HashMap<Integer, String> mHashHead;

    public CityChooseAdapter(Context pContext, List<CityInfoModel.Data.CityInfo> pDatas) {
        super(pContext, pDatas);

        listSize = pDatas.size();
        getSparse(pDatas);
    }

    @Override
    public void convert(VH vh, CityInfoModel.Data.CityInfo data, int pos) {
        RelativeLayout layout_head = vh.getView(R.id.layout_head);
        TextView tv_head = vh.getView(R.id.tv_head);
        TextView tv_city = vh.getView(R.id.tv_city);
        View view_line = vh.getView(R.id.view_line);

        // SparseIntArray.get returns 0 for positions it never stored, so such rows also hide the
        // header.
        if (mSparse.get(pos) == 1) {
            layout_head.setVisibility(View.VISIBLE);
        } else if (mSparse.get(pos) == 0) {
            layout_head.setVisibility(View.GONE);
        }

        tv_head.setText(data.getUpchar());
        tv_city.setText(data.getName());

        if (pos == listSize - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_city_choose;
    }

    /**
     * Example: upchars A, A, B give mSparse {0:1, 1:0, 2:1} and mHashHead {0:"A", 1:"", 2:"B"}. A
     * letter counts as new only if it has never been seen, so the list must already be grouped by
     * letter; an A after a B gets no header.
     */
    private void getSparse(List<CityInfoModel.Data.CityInfo> pList) {
        mSparse = new SparseIntArray();
        mHashHead = new HashMap<>();
        for (int i = 0; i < pList.size(); i++) {
            if (!mStringList.contains(pList.get(i).getUpchar())) {
                mSparse.put(i, 1);
                mStringList.add(pList.get(i).getUpchar());
                mHashHead.put(i, pList.get(i).getUpchar());
            } else {
                mSparse.put(i, 0);
                mHashHead.put(i, "");
            }
        }
    }

    public HashMap<Integer, String> getHashHead() {
        return mHashHead;
    }

}
