/*
 * Shows the home screen, which cycles a picture, asks for runtime permissions, and offers camera,
 * gallery, MountActivity and share buttons. The camera path stores the target file path in
 * DataConstants.picUri and launches capture with request 1001. On success, cameraBack passes that
 * file on if it exists. The gallery path uses request 1002: photoBack resolves the picked content
 * Uri to a file path on a background task, and checkPic validates the image before the path is
 * stored and passed on. The picture rotation is a self-reposting handler message that runs while
 * flag is true; onResume restarts it and onStop ends it.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.task.PriorityAsyncTask;
import com.rd.huatest.R;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DataConstants;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ShareDialog;
import com.rd.huatest.util.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * 主页面
 *
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 拍照后返回标志
     */
    private static final int RETURN_IMAGE_FROM_CAMERA = 1001;
    /**
     * 相册返回标志
     */
    private static final int RETURN_IMAGE_FROM_PHOTO = 1002;
    /**
     * Request code for the batched permission request; onRequestPermissionsResult only passes the
     * result to super.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    public ImageView iv_pic;
    /**
     * Loaded from R.array.frames in onCreate; the handler only checks it is non-null, and the
     * images it shows come from DataConstants.frames.
     */
    private int[] frames;
    private String permissionInfo;
    /**
     * Set true by onCreate and onResume and false by onStop; the handler reposts its message only
     * while it is true.
     */
    private boolean flag = true;
    /**
     * 定时轮换显示的图片
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (frames != null) {
                        // The index wraps at 38, so position 40 shows frame 40 % 38 = 2.
                        iv_pic.setImageResource(DataConstants.frames[mFramePosition % 38]);
                    }
                    mFramePosition++;
                    // After onStop the pending message still runs once, sees false, and ends the
                    // chain.
                    if (flag)
                        handler.sendEmptyMessageDelayed(1, 2000);
                    break;
            }
            return false;
        }
    });
    /**
     * Not reset on resume, so the rotation continues from the frame it had reached.
     */
    private int mFramePosition = 0;
    /**
     * 拍照调用相机按钮
     */
    Button bt_camera;
    /**
     * 相册调用按钮
     */
    Button bt_photo;
    /**
     * 打开MountActivity的按钮
     */
    Button bt_gj;
    /**
     * 分享按钮
     */
    Button bt_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ihywelcome);
        getPermissions();
        flag = true;
        frames = getResources().getIntArray(R.array.frames);
        initView();
    }

    /**
     * 调用系统相机
     */
    private void callCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output path is the upload directory plus the current milliseconds plus ".jpg", so a
        // time value of 123 gives "<dir>123.jpg". It is kept in the static DataConstants.picUri so
        // cameraBack can find the file after the camera returns.
        DataConstants.picUri = CacheFileUtils.getUpLoadPhotosPath() + String.valueOf(System.currentTimeMillis()) + ".jpg";
        // With EXTRA_OUTPUT the camera writes the full image to this file, and cameraBack reads it
        // from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(this, new File(DataConstants.picUri)));
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, RETURN_IMAGE_FROM_CAMERA);
    }

    /**
     * 在7.0版本以后要做兼容处理
     *
     * @param context
     * @param file
     * @return
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.rd.huatest.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 调用系统相册
     */
    private void callPhoto() {
        //激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RETURN_IMAGE_FROM_PHOTO);
    }

    /**
     * 相机返回
     */
    private void cameraBack() {
        // The result can be RESULT_OK without a file at the path, so the file is checked before it
        // is passed on.
        if (CacheFileUtils.isExists(DataConstants.picUri)) {
            turnToMainActivity(DataConstants.picUri);
        } else {
            Utils.showToast(this, "请拍照或从相册选择~");
        }

    }

    /**
     * 相册选择后需要判断选择的图片是否符合条件
     *
     * @param picPath
     * @return
     */
    private boolean checkPic(String picPath) {
        // 获取相册图片路径
        LogUtils.e("local:" + picPath);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // 只读取图片尺寸
        BitmapFactory.decodeFile(picPath, opts);
        // Both sizes are ints, so this is an integer quotient: 300x100 gives 3 and is rejected,
        // and 299x100 gives 2 and passes.
        if (opts.outHeight / opts.outWidth >= 3) {
            Utils.showToast(this, "宽高比不能超过3:1请重新新选择！");
            return false;
        }
        // Both sides must be at least 100 px; 100x99 is rejected.
        if (opts.outHeight < 100 || opts.outWidth < 100) {
            Utils.showToast(this, "宽高不能小于100px");
            return false;
        }
        return true;

    }

    private void initView() {
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        bt_camera = (Button) findViewById(R.id.bt_camera);
        bt_photo = (Button) findViewById(R.id.bt_photo);
        bt_gj = (Button) findViewById(R.id.bt_gj);
        bt_camera.setOnClickListener(this);
        bt_photo.setOnClickListener(this);
        bt_gj.setOnClickListener(this);
        bt_share = (Button) findViewById(R.id.bt_share);
        bt_share.setOnClickListener(this);
    }

    /**
     * 相册返回
     *
     * @param selectedImage
     */
    private void photoBack(final Intent selectedImage) {
        // The ContentResolver query runs in doInBackground off the main thread; onPostExecute then
        // runs on the main thread, where toasts and activity starts are made.
        final PriorityAsyncTask<Object, Object, String> task = new PriorityAsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object[] params) {
                String picPath = null;
                String[] filePathColumn = {MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.ORIENTATION};
                Cursor cursor = null;
                // selectedImage is the result Intent, and its getData() is the picked image's
                // content Uri.
                cursor = getContentResolver().query(selectedImage.getData(), filePathColumn, null,
                        null, null);
                if (cursor != null) {
                    // The path stays null when the resolver returns no cursor or an empty one.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picPath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                return picPath;
            }

            @Override
            protected void onPostExecute(String picPath) {
                super.onPostExecute(picPath);
                if (picPath==null){
                    Utils.showToast(StartActivity.this, "请重新选择！");
                    return;
                }
                // picUri is overwritten only for an image that passes validation, so a rejected
                // pick keeps the earlier value.
                if (checkPic(picPath)) {
                    DataConstants.picUri = picPath;
                    turnToMainActivity(picPath);
                }

            }
        };
        task.setPriority(Priority.UI_TOP);
        // The argument is not read by doInBackground.
        task.execute(new String());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery result is ignored; the two request codes are checked
        // separately.
        if (resultCode == RESULT_OK) {
            if (requestCode == RETURN_IMAGE_FROM_CAMERA) {
                cameraBack();
            }
            if (requestCode == RETURN_IMAGE_FROM_PHOTO) {
                photoBack(data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_camera:
                //调用相机
                callCamera();
                break;
            case R.id.bt_gj:
                //打开MountActivity
                startActivity(new Intent(StartActivity.this, MountActivity.class));
                break;
            case R.id.bt_photo:
                //调用相册
                callPhoto();
                break;
            case R.id.bt_share:
                //分享
                new ShareDialog.Builder(StartActivity.this).appshare().show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set back to true because onStop cleared it; without this the restarted message would not
        // repost.
        flag = true;
        // Starts the frame rotation on every resume, in place of a delayed message still pending
        // from before, so only one rotation runs.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the rotation chain while the screen is not visible; onResume starts it again.
        flag = false;
    }

    /**
     * 权限获取。
     */
    private void getPermissions() {
        // Runtime permission checks exist only from API 23; on older versions the manifest grants
        // them at install.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 定位精确位置
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // A note is appended to permissionInfo for each permission for which addPermission
            // returns true.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.READ_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            // Sends a single request for all missing permissions, and only when at least one is
            // missing.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(value = 23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns true when the permission is already granted, leaving the list unchanged, or when
        // a rationale should be shown. It adds a permission that is not granted to the batch,
        // whether or not a rationale is suggested.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            // Both branches add the permission; only the return value differs.
            if (shouldShowRequestPermissionRationale(permission)) {
                permissionsList.add(permission);
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }
}
