/*
 * Lets the user review, remove and add photos for one of two photo groups, then hands the changes
 * back to the caller. The intent's type selects the group: 1 uses insectPhoto and insectFile, and
 * any other value uses workPhoto and workFile. Server photos followed by local files are merged
 * into mResults and shown in a grid of up to nine images. Deleting a server photo records its id
 * in ids, deleting a local one drops it from the file list, and picked images are compressed and
 * appended. Confirm returns ids and the remaining local paths with RESULT_OK.
 */
package com.qf.insect.activity.ex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ImageEntity;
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

public class ShowSelectImageActivity extends BaseFragmentActivity {

    /**
     * Request code passed to the picker and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 20001;
    @InjectView(R.id.spv_ex_show_image)
    Show9PictureView show9PictureView;
    @InjectView(R.id.tv_ex_select_confirm)
    TextView tvExSelectConfirm;

    private ArrayList<File> insectFile; //压缩后的文件
    private List<ImageEntity> insectPhoto;//服务器原有文件

    private List<ImageEntity> workPhoto;//服务器原有文件
    private ArrayList<File> bugFile; //压缩后的文件

    private ArrayList<ImageBean> mResults;
    private String title;
    private int type;
    /**
     * Each deleted server id is followed by a comma, so deleting ids 12 and then 15 gives
     * "12,15,".
     */
    private String ids = "";//待删除的服务器图片id，逗号分隔
    @InjectView(R.id.tv_least)
    TextView tv_least;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_show_image);
        ButterKnife.inject(this);
        // Views are injected and mResults is created here because findViewById reads tv_least and
        // fills mResults.
        mResults = new ArrayList<>();
    }

    @Override
    public void findViewById() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // type defaults to 1 when the extra is absent. Both lists of the chosen group are read
            // from serializable extras and iterated directly, so the caller must supply both.
            type = getIntent().getIntExtra("type", 1);
            if (type == 1) {
                tv_least.setText("最少2张");
                insectPhoto = (List<ImageEntity>) getIntent().getSerializableExtra("insectPhoto");
                insectFile = (ArrayList<File>) getIntent().getSerializableExtra("insectFile");
                for (ImageEntity entity : insectPhoto) {
                    // Server images come first, built from Config.URL_SERVER plus the image path
                    // and carrying the server id. Local files follow with id 0. The delete handler
                    // relies on this order.
                    mResults.add(new ImageBean(Config.URL_SERVER + entity.getImgPath(), entity.getId(), 0));
                }
                for (File file : insectFile) {
                    mResults.add(new ImageBean(file.getAbsolutePath(), 0, 0));
                }
            } else {
                tv_least.setText("最少1张");
                workPhoto = (List<ImageEntity>) getIntent().getSerializableExtra("workPhoto");
                bugFile = (ArrayList<File>) getIntent().getSerializableExtra("workFile");
                for (ImageEntity entity : workPhoto) {
                    mResults.add(new ImageBean(Config.URL_SERVER + entity.getImgPath(), entity.getId(), 0));
                }
                for (File file : bugFile) {
                    mResults.add(new ImageBean(file.getAbsolutePath(), 0, 0));
                }
            }
        }

        initShow9Picture();
    }

    private void initShow9Picture() {
        final AlertDialog.Builder adb = new AlertDialog.Builder(this);

        show9PictureView.setImageLoaderInterface(new Loader());

        //第一次赋值
        show9PictureView.setNewData(mResults);
        //设置动画
        show9PictureView.setShowAnim(true);
        //配置参数
        show9PictureView.setOneLineShowNum(3);//设置每行显示个数
        show9PictureView.setMaxNum(9);//配置最多展示多少张
        show9PictureView.setShowAdd(true);//配置是否显示添加按钮
        show9PictureView.setShowDel(false);//配置是否显示删除按钮
        // Thumbnail size is a third of the screen width less 60; for example, a screen 1080 px
        // wide gives 300.
        show9PictureView.setmPicSize((Utils.getWidth(this) / 3) - 60);
        //图片点击事件
        show9PictureView.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int maxNum) {
                //添加图片
                getPic();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> dataList, final int position, int type) {
                // The same builder is reused on every tap, and setItems swaps in a listener bound
                // to this tap's position.
                adb.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ShowSelectImageActivity.this.type == 1) {
                            // Positions below the server list's size are server photos, and the
                            // rest are local files offset by that size. With 2 server photos and 3
                            // files, position 3 removes insectFile index 1.
                            if (position < insectPhoto.size()) {
                                ids += insectPhoto.get(position).getId() + ",";
                                insectPhoto.remove(position);
                            } else {
                                insectFile.remove(position - insectPhoto.size());
                            }
                            // The grid removes the same position, so its order stays aligned with
                            // the two backing lists.
                            show9PictureView.delete(position);
                        } else {
                            if (position < workPhoto.size()) {
                                ids += workPhoto.get(position).getId() + ",";
                                workPhoto.remove(position);
                                Log.i("------qf", ids);
                            } else {
                                bugFile.remove(position - workPhoto.size());
                            }
                            show9PictureView.delete(position);
                        }


                    }
                });
                adb.create().show();

            }

            @Override
            public void delOnClickListener(int position, int type) {

            }

            @Override
            public void otherOnClickListener(int position, int type) {

            }
        });
        show9PictureView.show();
    }


    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void setListener() {
        setViewTitle(title);
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        tvExSelectConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the deleted ids and the local file paths go back; server photos that remain
                // are not listed.
                Intent intent = new Intent();
                intent.putExtra("ids", ids);
                if (type == 1) {
                    ArrayList<String> fileList = new ArrayList<>();
                    for (File file : insectFile) {
                        fileList.add(file.getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("fileList", fileList);
                } else {
                    ArrayList<String> fileList = new ArrayList<>();
                    for (File file : bugFile) {
                        fileList.add(file.getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("fileList", fileList);
                }
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**
     * 知乎 获取图片的方式打开图库
     */
    private void getPic() {
        // On Android 6.0 and later, if camera or storage permission is missing, it requests both
        // with code 13 and returns, so this tap does not open the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //校验是否已具有相机和存储权限
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //权限还没有授予，申请权限
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                return;
            }

        }
        float widthPixels = getResources().getDisplayMetrics().widthPixels;
        // The picker allows 9 minus the images already in the grid, so 4 shown allows 5 more. Each
        // grid cell is the screen width less the x20 dimension, divided by three.
        int size = show9PictureView.getDataList().size();

        Matisse.from(ShowSelectImageActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                .maxSelectable(9 - size)// 总数最多9张
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize((int) (widthPixels - getResources().getDimension(R.dimen.x20)) / 3)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Only results from this activity's picker request with RESULT_OK are handled; the
            // paths come from Matisse.
            List<String> pathResult = Matisse.obtainPathResult(data);
            // Each chosen path is compressed separately. Only a successful compression adds
            // anything; onError drops that image and shows a short message.
            for (String path : pathResult) {
                //压缩选中的图片
                ImageCompress.getInstance()
                        .compress(ShowSelectImageActivity.this, path)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File compressFile) {
                                // A compressed image goes into the grid and into the current
                                // group's file list together, so confirm returns its path.
                                show9PictureView.addData(new ImageBean(compressFile.getAbsolutePath(), 0, 1));
                                if (type == 1)
                                    insectFile.add(compressFile);
                                else
                                    bugFile.add(compressFile);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(ShowSelectImageActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                            }
                        }).launch();
            }
        }
    }

}
