/*
 * Lets the user crop a photo given by path and passes the result on for recognition. On the 确定
 * action, the clip is written as a JPEG into the recogn folder of the external cache and handed to
 * ImageCompressUtil. The resulting file path then goes to RecogResultActivity, together with the
 * type and the current located address.
 */
package com.qf.insect.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.utils.ImageCompressUtil;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.weight.ClipViewLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TailorActivity extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.clipViewLayout)
    ClipViewLayout clipViewLayout;
    private String photoPath;
    private String adress;
    /**
     * Replaced by the "type" extra whenever there is an intent, and becomes null if that extra is
     * absent.
     */
    private String type = "1";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tailor);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setViewTitle("裁剪");
        setRightText("确定", this);
        if (getIntent() != null) {
            photoPath = getIntent().getStringExtra("pic_path");
            adress = getIntent().getStringExtra("adress");
            type = getIntent().getStringExtra("type");
        }
        // photoPath must be set, because new File(null) throws NullPointerException.
        clipViewLayout.setImageSrc(Uri.fromFile(new File(photoPath)));
    }


    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_right:
                // Any result other than 2 means the crop was not written, so no screen is opened.
                if (saveImageToGallery(clipViewLayout.clip()) != 2) {
                    break;
                }
                // Passes the same fixed path that saveImageToGallery has just written.
                File f = ImageCompressUtil.getimage(this, "recogn", getExternalCacheDir() + "/recogn/recognTemp1.jpg");
                Map<String, Object> map = new HashMap<>();
                map.put("pic_path", f.getAbsolutePath());
                map.put("type", type);
                // An empty string replaces a null or empty located address.
                map.put("adress", TextUtils.isEmpty(LBaiduLocUtil.getInstance().getAdrStr()) ? "" : LBaiduLocUtil.getInstance().getAdrStr());
                jumpActivity(RecogResultActivity.class, true, map);
                break;
        }
    }

    @Override
    public void setListener() {
    }

    /**
     * 保存图片
     */
    public int saveImageToGallery(Bitmap bmp) {
        // Creates the recogn folder if it is missing, so the stream below can open the file.
        File dir = new File(getExternalCacheDir() + "/recogn/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Every crop overwrites the same file, recognTemp1.jpg.
        File appDir = new File(getExternalCacheDir() + "/recogn/recognTemp1.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(appDir);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Returning 2 signals success; every failure path falls through to -1 below, and the
            // finally block closes the stream in both cases.
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }
}
