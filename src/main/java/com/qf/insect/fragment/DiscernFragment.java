/*
 * Lets the user either pick a gallery image or take a photo, then sends its path, a fixed type "1"
 * and the current address to either a crop screen or a recognition result screen. onClick first
 * asks for runtime permissions on Android 6 and later. It then shows a two-item dialog; the choice
 * goes into `type`, 1 for the first item and 2 for the second, before the picker or camera starts.
 * onActivityResult reads `type` back: 2 sends the raw file to TailorActivity, and anything else
 * compresses it and opens RecogResultActivity. The location shown in tvLoc comes from the location
 * utility started in loadData and is updated through EventBus events. The fragment is registered
 * for these events in viewInit and unregistered in onDestroyView.
 */
package com.qf.insect.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.activity.RecogResultActivity;
import com.qf.insect.activity.TailorActivity;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.LocationMsg;
import com.qf.insect.utils.GetPathFromUri;
import com.qf.insect.utils.ImageCompressUtil;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Discern Fragment
 */
public class DiscernFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These request codes are used twice: LOC_PHOTO and CUT_LOC also serve as permission request
     * codes. onActivityResult and onRequestPermissionsResult each dispatch on them separately.
     */
    public  static final int CAMERA_RESULT = 11;
    public static final int LOC_PHOTO = 12;
    public static final int CUT_LOC = 13;
    @InjectView(R.id.layout_album)
    RelativeLayout layoutAlbum;
    @InjectView(R.id.iv_photo)
    ImageView ivPhoto;
    @InjectView(R.id.tv_loc)
    TextView tvLoc;
    private View mView;
    /**
     * It is 0 until a dialog choice is made. The dialog sets it just before launching the picker
     * or camera, and onActivityResult reads it when the result returns.
     */
    private int type = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's XML layout params are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.layout_discern,null);
        viewInit();
        return mView;

    }

    private void viewInit() {
        // Injection must come before the listener setup, because the view fields are null until
        // inject fills them.
        ButterKnife.inject(this,mView);
        setViewTitle(mView,"识别");
        // Registration is paired with unregister in onDestroyView; onEventMainThread only receives
        // events between the two.
        EventBus.getDefault().register(this);
        layoutAlbum.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        // This shows a city the location utility already knows. Otherwise tvLoc keeps its layout
        // text until a location event arrives.
        if (!TextUtils.isEmpty(LBaiduLocUtil.getInstance().getCity())){
            tvLoc.setText(LBaiduLocUtil.getInstance().getCity());
        }
    }

    @Override
    public void loadData() {
        // Location results arrive later as EventMain events of type "11", handled in
        // onEventMainThread.
        LBaiduLocUtil.getInstance().startLocation(getActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_album:
                // On API 23 and later, a missing storage permission is requested and the method
                // returns. onRequestPermissionsResult does not reopen the dialog, so the user must
                // tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},LOC_PHOTO);

                        return;
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(new String[]{"原图","裁剪"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int pos) {
                                if (pos == 0){
                                    type = 1;
                                }else{
                                    type = 2;

                                }
                                // This makes sure the recogn folder under the external cache
                                // exists before the picker starts.
                                File file = new File(getActivity().getExternalCacheDir() + "/recogn/");
                                if (!file.exists()){
                                    file.mkdirs();
                                }
                                Intent mIntent = new Intent();
                                // 设置文件类型
                                mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                mIntent.setType("image/*");
                                // 打开文件选择器
                                if (Build.VERSION.SDK_INT < 19){
                                    mIntent.setAction(Intent.ACTION_GET_CONTENT);

                                }else{
                                    mIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);

                                }
                                startActivityForResult(mIntent,LOC_PHOTO);
                            }
                        });
                        builder.create().show();
                    }

                }else{
                    // Before API 23, permissions are granted at install, so the same dialog and
                    // picker flow runs with no check.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(new String[]{"原图","裁剪"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int pos) {
                            if (pos == 0){
                                type = 1;
                            }else{
                                type = 2;

                            }
                            File file = new File(getActivity().getExternalCacheDir() + "/recogn/");
                            if (!file.exists()){
                                file.mkdirs();
                            }
                            Intent mIntent = new Intent();
                            // 设置文件类型
                            mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            mIntent.setType("image/*");
                            // 打开文件选择器
                            if (Build.VERSION.SDK_INT < 19){
                                mIntent.setAction(Intent.ACTION_GET_CONTENT);

                            }else{
                                mIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);

                            }
                            startActivityForResult(mIntent,LOC_PHOTO);
                        }
                    });
                    builder.create().show();
                }

                break;
            case R.id.iv_photo:
                // The camera flow needs both CAMERA and storage. If either is missing, both are
                // requested under CUT_LOC and the tap has to be repeated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (getActivity().checkSelfPermission(android.Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},CUT_LOC);
                        return;
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(new String[]{"原图","裁剪"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int pos) {
                                if (pos == 0){
                                    type = 1;
                                }else{
                                    type = 2;

                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File file = new File(getActivity().getExternalCacheDir() + "/recogn/");
                                if (!file.exists()){
                                    file.mkdirs();
                                }
                                // A null result means no installed app handles image capture, so
                                // only a toast is shown.
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        intent.putExtra(
                                                MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(new File(getActivity().getExternalCacheDir() + "/recogn/","recognTemp.jpg")));

                                        startActivityForResult(intent, CAMERA_RESULT);
                                    } else {
                                        File imgFile = new File(getActivity().getExternalCacheDir() + "/recogn/","recognTemp.jpg");
                                        // 此处这句intent的值设置关系到后面的onActivityResult中会进入那个分支，即关系到data是否为null，如果此处指定，则后来的data为null
                                        Uri uri = FileProvider.getUriForFile(getActivity(),
                                                getActivity().getPackageName() +
                                                        ".recogn.fileprovider", imgFile);

                                        // These flags let the camera app write the photo into the
                                        // shared Uri.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        startActivityForResult(intent, CAMERA_RESULT);
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "照相机不存在",
                                            Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        builder.create().show();
                    }
                }else{
                    // This is the pre-API-23 twin of the camera branch above; it shows the dialog
                    // directly with no runtime check.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(new String[]{"原图","裁剪"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int pos) {
                            if (pos == 0){
                                type = 1;
                            }else{
                                type = 2;

                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = new File(getActivity().getExternalCacheDir() + "/recogn/");
                            if (!file.exists()){
                                file.mkdirs();
                            }
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    intent.putExtra(
                                            MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(getActivity().getExternalCacheDir() + "/recogn/","recognTemp.jpg")));

                                    startActivityForResult(intent, CAMERA_RESULT);
                                } else {
                                    File imgFile = new File(getActivity().getExternalCacheDir() + "/recogn/","recognTemp.jpg");
                                    // 此处这句intent的值设置关系到后面的onActivityResult中会进入那个分支，即关系到data是否为null，如果此处指定，则后来的data为null
                                    Uri uri = FileProvider.getUriForFile(getActivity(),
                                            getActivity().getPackageName() +
                                                    ".recogn.fileprovider", imgFile);

                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(intent, CAMERA_RESULT);
                                }

                            } else {
                                Toast.makeText(getActivity(), "照相机不存在",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    builder.create().show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With EXTRA_OUTPUT set, the photo is always at recognTemp.jpg, so data is not read on
        // this path.
        if (requestCode == CAMERA_RESULT){
            if (resultCode == Activity.RESULT_OK){
                // For example, if the user chose the second item, type is 2 and the uncompressed
                // recognTemp.jpg goes to TailorActivity. Otherwise ImageCompressUtil produces a
                // new file and RecogResultActivity gets that path.
                if (type == 2){
                    final File file1 = new File(getActivity().getExternalCacheDir() + "/recogn/recognTemp.jpg");
                    Map<String,Object> map = new HashMap<>();
                    map.put("pic_path",file1.getAbsolutePath());
                    map.put("type","1");
                    // An empty string replaces a missing address, so the receiving screen always
                    // gets a non-null value under the key "adress".
                    map.put("adress",!TextUtils.isEmpty(LBaiduLocUtil.getInstance().getAdrStr())?LBaiduLocUtil.getInstance().getAdrStr():"");
                    jumpActivity(TailorActivity.class,false,map);

                } else{
                    final File file = ImageCompressUtil.getimage(getActivity(),"recogn",getActivity().getExternalCacheDir() + "/recogn/recognTemp.jpg");
                    Map<String,Object> map = new HashMap<>();
                    map.put("pic_path",file.getAbsolutePath());
                    map.put("type","1");
                    map.put("adress",!TextUtils.isEmpty(LBaiduLocUtil.getInstance().getAdrStr())?LBaiduLocUtil.getInstance().getAdrStr():"");
                    jumpActivity(RecogResultActivity.class,false,map);
                }

            }
        }else if(requestCode == LOC_PHOTO){
            if (resultCode == Activity.RESULT_OK){
                if (type == 2){
                    // GetPathFromUri turns the picker's content Uri into a file path.
                    // LFormat.isImage then decides whether to go on or show the path error toast.
                    final String path = GetPathFromUri.getPath(getActivity(), data.getData());
                    File file = new File(path);
                    if (LFormat.isImage(path) ){
                        Map<String,Object> map = new HashMap<>();
                        map.put("pic_path",file.getAbsolutePath());
                        map.put("type","1");
                        map.put("adress",!TextUtils.isEmpty(LBaiduLocUtil.getInstance().getAdrStr())?LBaiduLocUtil.getInstance().getAdrStr():"");
                        jumpActivity(TailorActivity.class,false,map);

                    }else{
                        Toast.makeText(getActivity(), "图片路径异常,请重新选择!", Toast.LENGTH_SHORT).show();
                    }
                } else { //压缩
                    // Here compression runs first, and the image check applies to the compressed
                    // file's path, not the picked one.
                    final String path = GetPathFromUri.getPath(getActivity(), data.getData());
                    File file = ImageCompressUtil.getimage(getActivity(), "recogn",path);

                    if (LFormat.isImage(file.getAbsolutePath() ) ){
                        Map<String,Object> map = new HashMap<>();
                        map.put("pic_path",file.getAbsolutePath());
                        map.put("type","1");
                        map.put("adress",!TextUtils.isEmpty(LBaiduLocUtil.getInstance().getAdrStr())?LBaiduLocUtil.getInstance().getAdrStr():"");
                        jumpActivity(RecogResultActivity.class,false,map);
                    }else{
                        Toast.makeText(getActivity(), "图片路径异常,请重新选择!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } else if (requestCode == CUT_LOC){
            // This path reads recognTemp1.jpg, the file startPhotoZoom tells the crop activity to
            // write.
            if (resultCode == Activity.RESULT_OK){
                final File file = ImageCompressUtil.getimage(getActivity(), "recogn",getActivity().getExternalCacheDir() + "/recogn/recognTemp1.jpg");
                Map<String,Object> map = new HashMap<>();
                map.put("pic_path",file.getAbsolutePath());

                map.put("type","1");
                map.put("adress",!TextUtils.isEmpty(LBaiduLocUtil.getInstance().getAdrStr())?LBaiduLocUtil.getInstance().getAdrStr():"");

                jumpActivity(RecogResultActivity.class,false,map);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial triggers the settings hint. A grant does nothing more, so the user repeats
        // the tap.
        if (requestCode == LOC_PHOTO){
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                LFormat.showPermisDialog(getActivity(),"在设置-应用-"+getResources().getString(R.string.app_name)+"-权限中开启读写手机存储权限，以正常使用内部功能");
            }
        }else if (requestCode == CUT_LOC){
            // The results come in request order: camera first, then storage. A denial of either
            // shows the hint.
            if (grantResults.length != 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] != PackageManager.PERMISSION_GRANTED)){
                LFormat.showPermisDialog(getActivity(),"在设置-应用-"+getResources().getString(R.string.app_name)+"-权限中开启相机和读写手机存储权限，以正常使用内部功能");
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // No JSON payload is built for this screen, so null is returned.
        return null;
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread. Type "11"
     * carries a LocationMsg: the city is shown if present, otherwise the province, and otherwise
     * the text is left unchanged.
     */
    public void onEventMainThread(EventMain e) {
        if (e.getType().equals("11")) {
            LocationMsg info = (LocationMsg) e.getEntity();
            if (!TextUtils.isEmpty(info.getCity())) {
                tvLoc.setText(info.getCity());
            }else{
                if (!TextUtils.isEmpty(info.getProvince())){
                    tvLoc.setText(info.getProvince());
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the view fields, and unregistering right after stops later location events
        // from reaching a null tvLoc.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * This deletes any previous recognTemp1.jpg, then starts a system crop activity on the given
     * image. The crop writes a square of the given size as JPEG into that file and returns under
     * CUT_LOC.
     */
    private void startPhotoZoom(Uri uri, int size) {
        //创建存放剪裁图片文件
        File tempFile = new File(getActivity().getExternalCacheDir() + "/recogn/", "recognTemp1.jpg");
        try {
            //判断文件是否存在，存在删除
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //转化uri
        Uri outputUri = Uri.fromFile(tempFile);
        // This action is not a public SDK constant, so it works only where an installed app
        // handles it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) { //7.0适配
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        //设置跳转后可裁剪
        intent.putExtra("crop", "true");
        //不启用人脸识别
        intent.putExtra("noFaceDetection", true);
        // equals is case-sensitive, so only a manufacturer string of exactly "HUAWEI" takes the
        // 9998/9999 aspect values instead of 1/1.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            //X方向上的比例
            intent.putExtra("aspectX", 1);
            //Y方向上的比例
            intent.putExtra("aspectY", 1);
        }
        //设置裁剪区域的宽度和高度
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        //不通过data返回图片
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        //设置图片输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CUT_LOC);
    }
}
