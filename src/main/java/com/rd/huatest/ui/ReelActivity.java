/*
 * Lets the user take a photo or pick one from the gallery, passes it through the image cropper,
 * and opens ReelMainActivity with the cropped image's uri string as the "path" extra. Each button
 * records permissionType and asks for its runtime permission on API 23 and up. It then launches
 * the camera (request 3) or the picker (request 4), either at once or later from
 * isPermissionGranted. onActivityResult hands the camera's output uri or the picked content uri to
 * CropImage, and the crop result returns to the same method. camera_file and uri are kept in the
 * saved instance state, because this activity may be recreated while the camera app runs.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

public class ReelActivity extends BaseActivity implements View.OnClickListener {

    ImageView iv_back;

    Button btn_camera;

    Button btn_album;
    /**
     * 0 means album and 1 means camera; isPermissionGranted reads it to resume the flow the user
     * chose once the permission is granted.
     */
    private int permissionType = 0;
    /**
     * Kept as a field, and in the saved instance state, because the camera result carries no data;
     * the file path and uri are what the crop step reads.
     */
    private String camera_file;
    /**
     * Holds the camera output uri before a capture, is replaced by the picked content uri after an
     * album pick, and is what the cropper reads.
     */
    Uri uri=null;
    /**
     * Set from camera_file once a capture returns RESULT_OK.
     */
    private String originFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reel);
        ButterKnife.bind(this);
        // Values are restored only on recreation; on a fresh start both fields keep their initial
        // values.
        if (savedInstanceState != null) {
            camera_file = savedInstanceState.getString("camera_file");
            uri = savedInstanceState.getParcelable("uri");
        }
        btn_camera.setOnClickListener(this);
        btn_album.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_file", camera_file);
        outState.putParcelable("uri", uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_camera:
                permissionType = 1;
                try {
                    // Runtime permissions apply from API 23, so the toast explains the camera use
                    // before the request is made.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ToastUtils.show(ReelActivity.this, "摄像头权限使用说明：\n用于调用设备摄像头进行拍摄，没有该权限无法调用设备摄像头");
                        // When requestPermission returns true the capture starts here; otherwise
                        // the launch is left to isPermissionGranted with permissionType 1.
                        if (requestPermission(Manifest.permission.CAMERA)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            camera_file = CacheFileUtils.getNewPicPath(ReelActivity.this);
                            File imgFile = new File(camera_file);
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imgFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uri = Uri.fromFile(imgFile);
                            }
                            // EXTRA_OUTPUT makes the camera write the full image to uri, which is
                            // why request 3 ignores the returned data.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, 3);
                        }
                    }else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        camera_file = CacheFileUtils.getNewPicPath(ReelActivity.this);
                        File imgFile = new File(camera_file);
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imgFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(imgFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(intent, 3);
                    }
                } catch (Exception e) {
                    ToastUtils.show(ReelActivity.this, "摄像头权限使用说明：\n用于调用设备摄像头进行拍摄，没有该权限无法调用设备摄像头");
                    requestPermission(Manifest.permission.CAMERA);
                }
                break;
            case R.id.btn_album:
                permissionType = 0;
                try {

                    if (Build.VERSION.SDK_INT >= 23) {
                        ToastUtils.show(ReelActivity.this, "文件存储（读）权限使用说明：\n用于读取设备上的照片，没有该权限无法读取设备上的照片");
                        if (requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // ACTION_PICK on the external images collection returns the chosen
                            // image's content uri in the result's data.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, 4);
                        }
                    } else {
                        Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(intent1, 4);
                    }
                } catch (Exception e) {
                    ToastUtils.show(ReelActivity.this, "文件存储（读）权限使用说明：\n用于读取设备上的照片，没有该权限无法读取设备上的照片");
                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    /**
     * A denial does nothing; a grant repeats the same launch steps as onClick, choosing the picker
     * or the camera by permissionType.
     */
    @Override
    public void isPermissionGranted(boolean success, String permissionName) {
        if (success) {
            if (permissionType == 0) {
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent1, 4);
            } else if (permissionType == 1) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera_file = CacheFileUtils.getNewPicPath(ReelActivity.this);
                File imgFile = new File(camera_file);
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imgFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(imgFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                startActivity(new Intent(this,ReelMainActivity.class).putExtra("path",resultUri.toString()));
            }else if (resultCode== CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                result.getError();
            }
        }
        // Requests 3 and 4 both pass uri to the cropper, whose result comes back to the branch
        // above.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    originFile=camera_file;
                    CropImage.activity(uri).setActivityMenuIconColor(getResources().getColor(R.color.white))
                            .start(this);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                     // The picked content uri replaces the field so that the cropper reads the
                     // chosen image.
                     uri = data.getData();
                    CropImage.activity(uri).setActivityMenuIconColor(getResources().getColor(R.color.white))
                            .start(this);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(this,ReelMainActivity.class).putExtra("path",originFile));
                }
                break;
        }
    }
}
