/*
 * Lets the user edit a list of up to nine pictures, shown in a three-column grid, and hands the
 * edited list back to the caller. The list arrives in the "picList" extra and is kept with one
 * unbound entry at its end as the add slot, which maxPicInit restores after every change. Tapping
 * a picture offers deletion. Tapping the add slot offers the camera or the Matisse gallery picker,
 * whose results return through onActivityResult as compressed local files. Commit checks the
 * "least" minimum, drops the add slot and returns the pictures, plus the ids of deleted non-file
 * entries, with result code 99.
 */
package com.qf.insect.activity.ex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.model.ex.ExImageEdit;
import com.qf.insect.utils.ImageCompressUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyGridLayoutManager;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片编辑页面：拍照或从相册添加图片、删除图片，提交后返回图片列表
 */
public class ExImageEditActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_least)
    TextView tvLeast;
    private String title;
    /**
     * Minimum number of pictures needed to commit; 0, which is also the default when the extra is
     * absent, means no minimum and leaves the tvLeast hint unset.
     */
    private int least;
    /**
     * Same list instance the adapter renders: bound entries are pictures, and an unbound entry at
     * the end is the add slot. Every change is followed by maxPicInit and notifyDataSetChanged so
     * the grid and the slot stay in step.
     */
    private List<ExImageEdit> mExEditList;
    /**
     * Request code for the Matisse gallery picker, matched in onActivityResult.
     */
    public static final int reqCode=888;
    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    public static final int CAMERA_RESULT=8888;
    /**
     * Cap on bound pictures; once it is reached, maxPicInit appends no add slot.
     */
    private static final int maxPicCount=9;
    private ExImageEditAdapter mExImageEditAdapter;
    /**
     * Ids, as strings, of deleted entries that were not local files; sent back as "delIds" on
     * commit only when non-empty.
     */
    private List<String> delIds;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_image_edit);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Fields must be injected before any of the views below are used.
        ButterKnife.inject(this);
        if (getIntent()!=null){
            title= getIntent().getStringExtra("title");
            least= getIntent().getIntExtra("least",0);
            // The list is changed in place by add and remove calls later on, so it must be a
            // mutable list.
            mExEditList= (List<ExImageEdit>) getIntent().getSerializableExtra("picList");
        }
        setViewTitle(title);
        setLeftBtn(this);
        if (least!=0){
            tvLeast.setText("最少"+least+"张");
        }
        delIds=new ArrayList<>();
        // Normalizes the incoming list before the adapter sees it; for example, 3 pictures gain a
        // fourth, unbound add-slot entry.
        maxPicInit(maxPicCount);
        // The adapter gets the same list object, so in-place edits show up after
        // notifyDataSetChanged.
        mExImageEditAdapter=new ExImageEditAdapter(this,mExEditList);
        //布局管理器
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);//禁止滑动
        //RecyclerView尺寸固定，不随内容变化
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);//进入页面不获取焦点，就不会自动滚动到指定位置
        //设置itemview的间距，最后一行不留间距
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y30);
                // With 3 columns, entries in the last row get no bottom gap. For
                // example, with size 7, only position 6 gets 0.
                if (parent.getChildLayoutPosition(view) / 3 == (mExEditList.size() - 1) / 3) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mExImageEditAdapter);
    }

    @Override
    public void setListener() {
        // Relies on findViewById having created the adapter first.
        mExImageEditAdapter.setOnItemClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, final int position) {
        final AlertDialog.Builder cameraAddimgDialog = new AlertDialog.Builder(this);
        // Bound entries can only be deleted; the unbound add slot opens the add menu instead.
        if (mExEditList.get(position).isBind()){
            String[] cameraAdds = new String[] {"删除"};
            cameraAddimgDialog.setItems(cameraAdds, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Entries marked as files have the file at their imagepath deleted from disk;
                    // the others only have their id recorded.
                    if (mExEditList.get(position).isFile()){
                        File delFile=new File(mExEditList.get(position).getImagepath());//本地图片同时删除本地文件
                        if (delFile.exists() && delFile.isFile()){
                            delFile.delete();
                        }
                    }else {
                        //添加到删除集合
                        delIds.add(mExEditList.get(position).getId()+"");
                    }
                    // Removing first lets maxPicInit re-append the add slot when the count drops
                    // below nine; for example, 9 pictures become 8 pictures plus the slot.
                    mExEditList.remove(position);
                    maxPicInit(maxPicCount);
                    mExImageEditAdapter.notifyDataSetChanged();
                }
            });
        }else {
            // If either permission is missing, it is requested with code 13 and no menu is shown.
            // onRequestPermissionsResult does not reopen the menu, so the user taps the slot
            // again.
            if (Build.VERSION.SDK_INT >= 23) {//android6.0需要动态获取权限
                if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        ) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 13);
                    return;
                }
            }
            String[] cameraAdds = new String[] {"拍照","相册"};
            cameraAddimgDialog.setItems(cameraAdds, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //创建图片存储目录
                            File path=new File(getExternalCacheDir()+"/exImage/");
                            if (!path.exists()){
                                path.mkdirs();
                            }
                            if (intentPicture.resolveActivity(getPackageManager())!=null){
                                // Below API 24 a file Uri is passed directly. From 24 on, the Uri
                                // comes from the FileProvider with authority package name plus
                                // ".recogn.fileprovider", which must match the declared provider,
                                // and the camera app is granted read and write access to it.
                                if(Build.VERSION.SDK_INT < 24) {
                                    intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir()+"/exImage/",
                                            "exImageTemp.jpg")));
                                    startActivityForResult(intentPicture, CAMERA_RESULT);
                                }else {
                                    File rawFile = new File(getExternalCacheDir()+"/exImage/",
                                            "exImageTemp.jpg");
                                    Uri imgUri = FileProvider.getUriForFile(ExImageEditActivity.this, getPackageName() + ".recogn.fileprovider", rawFile);//通过FileProvider创建一个content类型的Uri
                                    //添加flag，临时获取图片的权限
                                    intentPicture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                    startActivityForResult(intentPicture, CAMERA_RESULT);
                                }
                            }else {
                                Toast.makeText(ExImageEditActivity.this,"照相机不存在",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            int maxSelectable=9;
                            Resources r = getResources();
                            int screenWidth =r.getDisplayMetrics().widthPixels;//屏幕宽度

                            // Counts bound entries so the picker allows only the remaining room;
                            // for example, 4 pictures leave 9 - 4 = 5 selectable.
                            int isBind=0;
                            for (ExImageEdit exImageEdit : mExEditList) {
                                if (exImageEdit.isBind()) {
                                    isBind++;
                                }
                            }
                            Matisse.from(ExImageEditActivity.this)
                                    .choose(MimeType.ofImage())//只显示照片
                                    .theme(R.style.Matisse_Dracula)//暗色主题
                                    .countable(true)//有序选择 图片上有数字标识
                                    .capture(false)//选择照片时，是否显示拍照
                                    .captureStrategy(new CaptureStrategy(true, getPackageName()+".recogn.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统
                                    .maxSelectable(maxSelectable - isBind)//最多选择剩余的张数
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize((int) (screenWidth - r.getDimension(R.dimen.x20)) / 3)//列表中缩略图的大小
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//显示方向
                                    .thumbnailScale(0.85f)//缩放比例
                                    .imageEngine(new Glide4Engine())//设置图片加载引擎
                                    .forResult(reqCode);
                            break;
                    }
                }
            });
        }
        AlertDialog aDialog = cameraAddimgDialog.create();
        aDialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back closes the page without setting a result, so neither the edits nor delIds reach
            // the caller.
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_commit:
                // Counting only bound entries excludes the add slot from the minimum. With least 0
                // the check never blocks.
                int isBind=0;
                for (ExImageEdit exImageEdit : mExEditList) {
                    if (exImageEdit.isBind()) {
                        isBind++;
                    }
                }
                if (isBind<least){
                    Toast.makeText(this,"最少"+least+"张图片",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Strips the add slot so only pictures are returned. The loop runs backwards so
                // that removals don't shift indices it has not yet visited.
                for (int i=mExEditList.size()-1;i>=0;i--){
                    if (!mExEditList.get(i).isBind()){
                        mExEditList.remove(i);
                    }
                }
                Intent mIntent=new Intent();
                mIntent.putExtra("imgList", (Serializable) mExEditList);
                if (delIds.size()>0)
                    mIntent.putExtra("delIds", (Serializable) delIds);
                // The caller receives code 99 with "imgList" and, when deletions of non-file
                // entries happened, "delIds".
                setResult(99,mIntent);
                finishActivity();
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return new JSONObject();
    }

    /**
     * Removes every unbound entry, then appends one new unbound add slot if fewer than picCount
     * pictures remain. For example, 9 pictures stay without a slot, and 8 pictures gain a slot at
     * index 8. The backward loop keeps indices valid while removing.
     */
    private void maxPicInit(int picCount){
        for (int i=mExEditList.size()-1;i>=0;i--){
            if (!mExEditList.get(i).isBind()){
                mExEditList.remove(i);
            }
        }
        if (mExEditList.size() < picCount) {
            if (mExEditList.size() > 0 && !mExEditList.get(mExEditList.size() - 1).isBind()) {
                return;
            }
            ExImageEdit mExImageEdit = new ExImageEdit();
            mExImageEdit.setBind(false);
            mExEditList.add(mExImageEdit);//末尾的添加按钮
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == reqCode) {
            if (resultCode == RESULT_OK) {//点击确定
                //图片路径path（是个数组，因为支持同时选择多个图片）
                List<String> mPath = Matisse.obtainPathResult(data);
                // Paths that LFormat.isImage rejects are skipped. Each accepted image is
                // compressed into the exImage folder, added as a local file, and then maxPicInit
                // moves the add slot back to the end.
                for (String imageUrl : mPath) {
                    if (LFormat.isImage(imageUrl)){
                        ExImageEdit exImageEdit=new ExImageEdit();
                        exImageEdit.setImagepath(LFormat.compress(this,"exImage",imageUrl));//压缩
                        exImageEdit.setBind(true);
                        exImageEdit.setFile(true);
                        mExEditList.add(exImageEdit);
                        maxPicInit(maxPicCount);
                        mExImageEditAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == CAMERA_RESULT) {
            if (resultCode == RESULT_OK) {
                ExImageEdit exImageEdit=new ExImageEdit();
                // Compresses the fixed temp file the camera wrote and stores the path of the
                // resulting image.
                exImageEdit.setImagepath(ImageCompressUtil.getimage(this,"exImage",getExternalCacheDir()+"/exImage/exImageTemp.jpg").getPath());//压缩
                exImageEdit.setBind(true);
                exImageEdit.setFile(true);
                mExEditList.add(exImageEdit);
                maxPicInit(maxPicCount);
                mExImageEditAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            //相机和读取手机存储权限
            case 13:
                // Shows the settings hint when either permission was refused; grantResults follows
                // the request order, CAMERA then WRITE_EXTERNAL_STORAGE.
                if (grantResults.length != 0
                        && (grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED)
                        ) {
                    LFormat.showPermisDialog(this,"在设置-应用-"+getResources().getString(R.string.app_name)+"-权限中开启相机和读写手机存储权限，以正常使用内部功能");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
