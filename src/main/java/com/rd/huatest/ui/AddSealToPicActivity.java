/*
 * Lets the user place seal images and colored text over a picture, then saves the result as a PNG
 * and returns its path to the caller. onCreate reads the picture path from the "path" extra,
 * builds a PhotoEditor over the bound PhotoEditorView and shows the decoded bitmap as its source.
 * Seal images come back from OnlineSealActivity under request code 1, and text comes from
 * TextEditorDialogFragment. The submit button saves after a write-storage permission check, either
 * at once or after the permission result with request code 200. The same save block appears in
 * three places, so any change to the file name or save settings must be made in all of them.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.ui.fragment.TextEditorDialogFragment;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.MD5Utils;
import com.rd.huatest.util.ScreenUtils;
import com.rd.huatest.util.ToastUtils;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;

public class AddSealToPicActivity extends BaseActivity implements OnPhotoEditorListener,
        View.OnClickListener {
    /**
     * Assigned by the generated binder in onCreate before any listener is set.
     */
    ImageButton ib_back_button;
    TextView submit;
    RelativeLayout rl_addtext;
    PhotoEditorView fiv_frame;
    RelativeLayout rl_addtxt;
    /**
     * Built in onCreate on top of fiv_frame; every add, edit and save in this screen goes through
     * it.
     */
    private PhotoEditor mPhotoEditor;
    /**
     * Source picture path from the launching intent; if the file cannot be decoded, decodeFile
     * returns null and the editor source starts empty.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addseal);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");
        // Create Photo Editor instance
        mPhotoEditor = new PhotoEditor.Builder(this, fiv_frame)
                .setPinchTextScalable(true)
                .build();
        // Load the image from path

        Bitmap originalBitmap = BitmapFactory.decodeFile(path);
        fiv_frame.getSource().setImageBitmap(originalBitmap);
        // Set editor listener
        mPhotoEditor.setOnPhotoEditorListener(this);
        submit.setOnClickListener(this);
        ib_back_button.setOnClickListener(this);
        rl_addtext.setOnClickListener(this);
        rl_addtxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Read only in the API 23 and above branch, where a denied result triggers the
                // runtime request instead of a save.
                int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                //判断Android版本是否低于23
                if (Build.VERSION.SDK_INT < 23) {
                    // The name is the MD5Utils digest of the current time in milliseconds plus
                    // ".png", placed by CacheFileUtils.getSDImagePath, so each save normally gets
                    // a fresh file.
                    final String fileName = CacheFileUtils.getSDImagePath(MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png");
                    final File file = new File(fileName);
                    // These settings ask the library to clear the added seals and text once saving
                    // is done, and to keep transparent areas in the PNG.
                    SaveSettings saveSettings = new SaveSettings.Builder()
                            .setClearViewsEnabled(true)
                            .setTransparencyEnabled(true)
                            .build();
                    // Below API 23 the permission is granted at install, so this check normally
                    // passes; if it fails, the tap does nothing.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                            @Override
                            public void onSuccess(@NonNull String imagePath) {
                                // The caller receives, under the "pic" key with RESULT_OK, the
                                // path built before saving rather than the imagePath argument, and
                                // this screen then closes.
                                Intent intent = new Intent().putExtra("pic", fileName);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            // A failed save is reported and the screen stays open.
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                ToastUtils.show(AddSealToPicActivity.this, getString(R.string.SaveFail));
                            }
                        });
                    }
                } else {
                    if (permissionCheck == PackageManager.PERMISSION_DENIED) {   //没有授权
                        // Code 200 is matched in onRequestPermissionsResult, which performs the
                        // save once the user grants. The explanatory toast shows while the system
                        // dialog is up.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                200);
                        ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存照片，没有该权限无法保存照片到设备上");
                    } else {
                        final String fileName = CacheFileUtils.getSDImagePath(MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png");
                        final File file = new File(fileName);
                        SaveSettings saveSettings = new SaveSettings.Builder()
                                .setClearViewsEnabled(true)
                                .setTransparencyEnabled(true)
                                .build();
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                                @Override
                                public void onSuccess(@NonNull String imagePath) {
                                    Intent intent = new Intent().putExtra("pic", fileName);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    ToastUtils.show(AddSealToPicActivity.this, getString(R.string.SaveFail));
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.ib_back_button:
                onBackPressed();
                break;
            case R.id.rl_addtext:
                // Request code 1 ties this launch to onActivityResult, which adds the chosen seal.
                startActivityForResult(new Intent(this, OnlineSealActivity.class), 1);
                break;
            case R.id.rl_addtxt:
                // The dialog opens empty. onDone adds a new text view in the chosen color and then
                // clears the helper frame, so no view stays selected.
                TextEditorDialogFragment.show(this)
                        .setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                            @Override
                            public void onDone(String inputText, int colorCode) {
                                TextStyleBuilder styleBuilder = new TextStyleBuilder();
                                styleBuilder.withTextColor(colorCode);
                                mPhotoEditor.addText(inputText, styleBuilder);
                                mPhotoEditor.clearHelperBox();

                            }
                        });
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only index 0 is read, which relies on exactly one permission having been requested with
        // code 200; a cancelled request delivers empty arrays and is ignored.
        if (requestCode == 200 && permissions.length > 0) {
            // Any result other than PERMISSION_DENIED counts as granted, and the save then runs
            // exactly as it does from the submit button.
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    final String fileName = CacheFileUtils.getSDImagePath(MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png");
                    final File file = new File(fileName);
                    SaveSettings saveSettings = new SaveSettings.Builder()
                            .setClearViewsEnabled(true)
                            .setTransparencyEnabled(true)
                            .build();
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                            @Override
                            public void onSuccess(@NonNull String imagePath) {
                                Intent intent = new Intent().putExtra("pic", fileName);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                ToastUtils.show(AddSealToPicActivity.this, getString(R.string.SaveFail));
                            }
                        });
                    }
                } else {//用户拒绝了权限
                    // Below API 23 a denial shows nothing here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String noPermission = "";
                        // The boolean passed to ShowRemainDialog follows this value: true while
                        // the system may still ask again, false after the user has refused
                        // permanently.
                        boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (showRationale) {
                            //仍可再次申请，说明需要的权限
                            noPermission = "文件的（写）权限";
                            DialogUtils.ShowRemainDialog(this, true,
                                    "保存图片需要以下权限（否则无法保存图片）：", noPermission, null);
                        } else { //不能再弹出申请框，提示用户去设置中开启
                            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                                noPermission = "文件的（写）权限";
                            }
                            DialogUtils.ShowRemainDialog(this, false, "您已拒绝以下权限，暂时无法保存图片，请前往设置->应用管理->权限管理 中开启", noPermission, null);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The returned "file" path is decoded with a width of a quarter of the screen, for
            // example 1080 / 4 = 270 pixels, so the seal starts small relative to the picture.
            // Integer division drops any remainder.
            Bitmap bitmap = BitmapUtil.getFileToPhotos(data.getStringExtra("file"), ScreenUtils.getScreenWidth(this) / 4);
            // The seal is added as a movable image over the picture, and clearing the helper box
            // right after removes its selection frame.
            mPhotoEditor.addImage(bitmap);
            mPhotoEditor.clearHelperBox();
        }
    }

    @Override
    public void onEditTextChangeListener(final View rootView, String text, int colorCode) {
        TextEditorDialogFragment textEditorDialogFragment =
                TextEditorDialogFragment.show(this, text, colorCode);
        textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(String inputText, int colorCode) {
                TextStyleBuilder styleBuilder = new TextStyleBuilder();
                styleBuilder.withTextColor(colorCode);
                mPhotoEditor.editText(rootView, inputText, styleBuilder);
            }
        });
    }

    /**
     * The remaining editor callbacks need no handling here and are left empty.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }
}
