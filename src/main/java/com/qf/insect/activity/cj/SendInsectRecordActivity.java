/*
 * Lets the user compose an insect record post: up to 200 characters of text, one to nine images,
 * and the province and city taken from the Baidu location helper. Images are chosen with the
 * Matisse picker and compressed before they are added to the picture grid. On submit, the grid is
 * the only source of images. The send button checks the text and the image count, then builds a
 * BaseMap from the text field, the location label and the grid's image paths. It sends the map
 * through getDataTokenTask and, on code 200, finishes with result 1. setListener uses the views
 * assigned in findViewById, so it must run after it.
 */
package com.qf.insect.activity.cj;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.cj.SendInsectBean;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.Utils;
import com.qf.insect.utils.compress.ImageCompress;
import com.qf.insect.utils.compress.OnCompressListener;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.cj.ImageBean;
import com.qf.insect.weight.cj.ImageShowPickerBean;
import com.qf.insect.weight.cj.ImageShowPickerListener;
import com.qf.insect.weight.cj.Loader;
import com.qf.insect.weight.cj.Show9PictureView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendInsectRecordActivity extends BaseFragmentActivity {

    private ImageView ivCjSendBack;
    private TextView tvCjSendInsect;
    private EditText etCjSendContent;
    private Show9PictureView rvCjSendInsect;
    private TextView tvCjSendLocation;

    private static final int ACTION_REQUEST_PERMISSIONS = 10001;
    /**
     * Matisse is started with this code, and onActivityResult accepts results only when they carry
     * it.
     */
    private static final int REQUEST_CODE_CHOOSE = 20001;
    /**
     * Starts empty and is given to the grid as its initial data.
     */
    private ArrayList<ImageBean> mResults = new ArrayList<>();

    private TextView tv_num;

    /**
     * Character limit for the post text, used both by the remaining-count label and by the
     * trimming in the text watcher.
     */
    private int num = 200;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_send_insect_record);
    }

    @Override
    public void findViewById() {
        ivCjSendBack = (ImageView) findViewById(R.id.iv_cj_send_back);
        tvCjSendInsect = (TextView) findViewById(R.id.tv_cj_send_insect);
        tv_num = (TextView) findViewById(R.id.tv_num);
        etCjSendContent = (EditText) findViewById(R.id.et_cj_send_content);
        rvCjSendInsect = (Show9PictureView) findViewById(R.id.rv_cj_send_insect);
        tvCjSendLocation = (TextView) findViewById(R.id.tv_cj_send_location);

        initShow9Picture();


        // Set once, when the views are found; the submit map later reads this label's text as the
        // location field.
        tvCjSendLocation.setText(LBaiduLocUtil.getInstance().getProvince()+" "+LBaiduLocUtil.getInstance().getCity());
    }

    @Override
    public void setListener() {
        ivCjSendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        tvCjSendInsect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty checks only the length, so text made of spaces alone passes
                // this check.
                if(TextUtils.isEmpty(etCjSendContent.getText().toString())){
                    Toast.makeText(SendInsectRecordActivity.this,"请输入发布内容",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(rvCjSendInsect.getDataList() == null || rvCjSendInsect.getDataList().size()==0){
                    Toast.makeText(SendInsectRecordActivity.this,"至少上传一张图片",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed in both the failure and the response callbacks.
                customProDialog.showProDialog("正在上传");
                try {
                    getDataTokenTask(getDataJSONObject(), new CallResultback() {
                        @Override
                        public void onFailure(int statusCode) {
                            onBaseFailure(statusCode);
                            customProDialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                SendInsectBean bean = fromJosn(response,null,SendInsectBean.class);
                                // Only code 200 counts as success; setResult(1) tells the calling
                                // screen that a post was created.
                                if(bean.getCode() == 200){
                                    setResult(1);
                                    finishActivity();
                                }else{
                                    Toast.makeText(SendInsectRecordActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reached when the response cannot be parsed into a
                                // SendInsectBean.
                                Toast.makeText(SendInsectRecordActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                            }
                            customProDialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // The label shows remaining/limit, so it starts at 200/200 before any text is typed.
        tv_num.setText(num+"/"+ num);
        etCjSendContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text so afterTextChanged can compare its length with the limit.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 150 typed characters show 50/200.
                int number = num - s.length();
                tv_num.setText(number + "/" + num);
                selectionStart = etCjSendContent.getSelectionStart();
                selectionEnd = etCjSendContent.getSelectionEnd();
                // When the text goes over the limit, the character just before the cursor is
                // deleted. For example, typing a 201st character at position 201 deletes the range
                // 200..201.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    etCjSendContent.setText(s);
                    // Puts the cursor back at the saved selection start, because setText moves it.
                    etCjSendContent.setSelection(tempSelection);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Sets up the grid: three per row, at most nine images, with add and delete buttons shown.
     * Each picture is a third of the screen width minus 60, so a 1080-pixel screen gives 300-pixel
     * tiles.
     */
    private void initShow9Picture() {
        rvCjSendInsect.setImageLoaderInterface(new Loader());
        rvCjSendInsect.setNewData(mResults);
        rvCjSendInsect.setShowAnim(true);
        rvCjSendInsect.setOneLineShowNum(3);
        rvCjSendInsect.setMaxNum(9);
        rvCjSendInsect.setShowAdd(true);
        rvCjSendInsect.setShowDel(true);
        rvCjSendInsect.setmPicSize(Utils.getWidth(SendInsectRecordActivity.this)/3-60);
        rvCjSendInsect.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int maxNum) {
                // Tapping the add tile opens the image picker. Taps on pictures, delete and other
                // actions do nothing extra here.
                getPic();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> dataList, int index, int picSize) {

            }

            @Override
            public void delOnClickListener(int position, int picSize) {

            }

            @Override
            public void otherOnClickListener(int position, int picSize) {

            }
        });
        rvCjSendInsect.show();
    }

    /**
     * On API 23 and above, if either the camera or the storage permission is missing, it requests
     * both and returns without opening the picker. The user must tap add again once they are
     * granted.
     */
    private void getPic() {

        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission1 = checkSelfPermission(Manifest.permission.CAMERA);
            int checkCallPhonePermission2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission1 != PackageManager.PERMISSION_GRANTED
                    || checkCallPhonePermission2 != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        13);
                return;
            }
        }

        float WidthPix = getResources().getDisplayMetrics().widthPixels; //宽度
        // 获得已经上传的
        int selMaxNum = rvCjSendInsect.getDataList().size();

        // The picker accepts only images and has capture turned off. maxSelectable caps the total
        // at nine: with 4 images already in the grid, 5 more can be chosen. The grid cell size is
        // the screen width minus the x20 dimension, divided by three.
        Matisse.from(SendInsectRecordActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(false)
                .captureStrategy(
                        new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                .maxSelectable(9 - selMaxNum)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        (int) (WidthPix - getResources().getDimension(R.dimen.x20)) / 3)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, and results for other request codes, are ignored apart from the super
        // call.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> zPath = Matisse.obtainPathResult(data);
            for(String uri : zPath){
                // Each chosen path is compressed on its own. Only a successful result is added to
                // the grid, as the compressed file's absolute path, so an image whose compression
                // fails is dropped without a message.
                ImageCompress.getInstance().compress(this, uri).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        rvCjSendInsect.addData(new ImageBean(file.getAbsolutePath()));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
            }
        }
    }

    @Override
    protected boolean isTitleView() {
        // Returns false to the base class's title-view query.
        return false;
    }

    /**
     * Builds the upload request: the action path, the content and location text, and one File per
     * grid image. The files are keyed by index, so three images give file0, file1 and file2.
     */
    public BaseMap getDataJSONObject() throws JSONException {
        String content = etCjSendContent.getText().toString();
        BaseMap baseMap = new BaseMap();
        baseMap.put("action", "api/insect/note/insert");
        baseMap.put("content",content);
        baseMap.put("location",tvCjSendLocation.getText().toString());

        List<ImageShowPickerBean> list = rvCjSendInsect.getDataList();

        for(int i = 0 ;i<list.size();i++){
            baseMap.put("file"+i,new File(list.get(i).getImageShowPickerUrl()));
        }
        return baseMap;
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }
}
