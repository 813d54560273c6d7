/*
 * Shows the point store page by inflating its layout only; it loads no data and builds no request.
 */
package com.qf.insect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商店
 */

public class IntegralStoreFragment extends BaseFragment {
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_integral_stroe, null);
        return mView;
    }

    @Override
    public void loadData() {

    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // loadData starts no request, so this null body is never sent from this fragment.
        return null;
    }
}
