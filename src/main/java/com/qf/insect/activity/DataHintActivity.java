/*
 * Shows a one-button notice: the text passed in the "showMsg" intent extra goes into tvMsg under
 * the title 提示, and tapping tvSure closes the screen.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据提示，仅有确定
 */
public class DataHintActivity extends BaseFragmentActivity {
    @InjectView(R.id.tv_sure)
    TextView tvSure;
    @InjectView(R.id.tv_msg)
    TextView tvMsg;
    private String msg;

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_data_hint);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run before tvMsg and tvSure are touched, because those fields stay null until
        // injection.
        ButterKnife.inject(this);
        setViewTitle("提示");
        if (getIntent() != null) {
            // A missing extra gives null here, and that value is still passed to setText.
            msg = getIntent().getStringExtra("showMsg");
            tvMsg.setText(msg);
        }
        // The only click listener is attached here, which is why setListener stays empty.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }
}
