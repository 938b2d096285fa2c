/*
 * Lets the user pick a gallery photo, position it in a square DragImageView under an optional
 * mask, then cut the visible square into a 3x3 grid and save each tile as an image file. Control
 * runs from openImageClick through the storage-permission callbacks and onActivityResult, which
 * share the picked uri field, to the code that loads the photo, enables mask cycling and turns on
 * the save button. saveImageClick, or the 202 permission result, sizes the nine slice views and
 * starts CutThread, which crops and saves tiles on a worker thread while SliceThread reveals the
 * slice views one every 300 ms. The mask choice lives in mask, maskList and maskDefaultIndex, and
 * isAbout is false while a photo is being edited and true otherwise.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.entity.Mask;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.CategoryManager;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.ImageProcess;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.util;
import com.rd.huatest.view.DragImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class NineCut extends BaseActivity {

    /**
     * The photo view. Its pan and zoom live in its image matrix, which CutThread reads to find
     * which part of the bitmap is on screen.
     */
    private DragImageView  image;
    /**
     * Border width in pixels for a reference image width of 580; the save paths scale it in
     * proportion to the real width.
     */
    private static final float BORDER_WIDTH = 8.0f;
    /**
     * Border width scaled to the current image width, recomputed each time slices are laid out for
     * a save.
     */
    private float borderWidth;
    /**
     * Chooses between the animated and plain variants of each UI step; cleared in onCreate on API
     * levels below 11.
     */
    private boolean animateCtrl = true;
    /**
     * Side of one slice view in pixels, rounded up so three slices plus two borders cover the
     * image width.
     */
    private int unitSize;

    private Button openBtn;
    private Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_cut);
        // Must run after setContentView and before the listeners below, because it fills
        // rl_addtext and ib_back_button, which are dereferenced next.
        ButterKnife.bind(this);
        image = findViewById(R.id.img);
        controlLayout = findViewById(R.id.ctrlLayout);
        openBtn = findViewById(R.id.openButton);
        saveBtn = findViewById(R.id.saveButton);

        // Devices whose Build.PRODUCT contains this string get a modal dialog instead of a Toast
        // for the low-quality warning.
        isMeizu = Build.PRODUCT.toLowerCase().contains("meizu");

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion < 11) { // API 11以下则无动画
            animateCtrl = false;
        }
        // Runs before the first layout pass, so it sees unmeasured views.
        resetWelcomeView();
        animateShowControlLayout();

        // Each tap moves to the next mask. switchMask needs maskList, which is loaded only after a
        // photo is picked, the same point at which this view is made visible.
        rl_addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMask(MASKTYPE.DEFAULT);
            }
        });

        ib_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen through the app's activity manager rather than calling
                // finish() directly.
                AppManager.getAppManager().finishActivity(NineCut.this);
            }
        });

    }




    // 修改尺寸
    public void resetWelcomeView() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Unmeasured views report a height of 0, so during onCreate this reduces to min(screen
        // height, screen width minus 20dp). Example: 1080x2340 at density 3 gives min(2340, 1080 -
        // 60) = 1020, a 1020x1020 square.
        int imgSize = Math.min(dm.heightPixels - image.getHeight() + openBtn.getHeight(),
                dm.widthPixels - dp2Px(20));
        util.setImageSize(image, imgSize, imgSize);
        // The overlay gets the same square size so that it lines up exactly with the photo.
        util.setImageSize(findViewById(R.id.overlay), imgSize, imgSize);
    }

    public void openImageClick(View view) {

        //申请动态权限
        int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Below API 23, storage permission is granted at install time, so the picker opens at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {     //6.0之前直接使用本地图片
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 0 is the one onActivityResult handles for a picked image.
                startActivityForResult(intent, 0);
            } catch (Exception e) {
                Toast.makeText(this, "抱歉！找不到图片！", Toast.LENGTH_LONG).show();
            }
        } else {                              //6.0之后动态请求权限（API版本在23及以上）：Build.VERSION_CODES.M
            if (permissionCheck == PermissionChecker.PERMISSION_DENIED) {//用户没有访问本地存储的权限，动态请求权限
                // Request code 200 is handled in onRequestPermissionsResult, which opens the
                // picker if access is granted.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                ToastUtils.show(this, "文件存储（读）权限使用说明：\n" + "用于读取设备上照片，没有该权限无法读取设备上的照片");
            } else {     //有权限
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Toast.makeText(this, "抱歉！找不到图片！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of permissions and grantResults is checked, because each request
        // asks for exactly one permission. A cancelled request delivers empty arrays, which are
        // ignored.
        if (requestCode == 200 && permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) { //处理READ_EXTERNAL_STORAGE的申请结果
            // Any result other than PERMISSION_DENIED counts as granted and opens the same picker
            // as openImageClick.
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {

                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Toast.makeText(this, "抱歉！找不到图片！", Toast.LENGTH_LONG).show();
                }
            } else {     //用户不同意将被禁用功能
                // shouldShowRequestPermissionRationale exists only from API 23, hence this guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String title = "";
                    // Inside this branch grantResults[0] is always PERMISSION_DENIED, so title is
                    // always set.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        title = "文件的（读）权限";
                    }

                    // Returns false once the user has chosen not to be asked again, so that case
                    // gets the dialog pointing to system settings instead of the explanation.
                    boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (showRationale){
                        DialogUtils.ShowRemainDialog(this,true,"选择图片需要以下权限（否则无法选择图片）：",title,null);
                    } else{
                        DialogUtils.ShowRemainDialog(this,false,"您已拒绝以下权限，暂时无法选择图片，请前往设置->应用管理->权限管理 中开启",title,null);
                    }
                }
            }
        }

        // Code 201 comes from onActivityResult when write access was missing after a pick; the
        // photo is loaded from the uri field stored there.
        if (requestCode == 201 && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //处理WRITE_EXTERNAL_STORAGE的申请结果
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {

                // The view's current width is passed to the DragImageView as its limit.
                int fixLimit = image.getWidth();
                if (uri == null) {
                    Toast.makeText(this, "取不到图片！", Toast.LENGTH_LONG).show();
                    return;
                }
                String path = ImageProcess.getImagePath(uri,
                        getContentResolver());
                // Size in whole kilobytes, truncated. A file of 15,000 bytes gives 14 and is
                // rejected below; one of 15,360 bytes gives 15 and is accepted.
                long fileLength = util.getFileLength(path) / 1024;
                if (fileLength < 15) {
                    // Files under 15 KB are refused with a warning, and the current photo stays as
                    // it was.
                    if (isMeizu) {
                        new AlertDialog.Builder(this).setCancelable(false).setMessage("为保证质量请使用高质量的图片！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                    } else {
                        Toast.makeText(this, "为保证质量请使用高质量的图片！",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The old bitmap is passed to recycleImageViewBitmap before the new one is
                    // set, so only one photo is held by the view.
                    ImageProcess.recycleImageViewBitmap(image);
                    image.setScaleType(ScaleType.MATRIX);
                    image.setScreen_W(fixLimit);
                    image.setImageBitmap(path);
                    // Rotation read from the file by ImageProcess; any value above 1 turns the
                    // decoded bitmap by that many degrees before it is fitted.
                    int degree = ImageProcess.getImageRotation(path);
                    if (degree > 1) {
                        rotateImage(degree);
                    }
                    image.fillScreen(true);
                    image.enable();
                    image.setVisibility(View.VISIBLE);
                    image.startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.image_out));
                    // Both variants set isAbout to false, which makes aboutClick switch to mask
                    // editing.
                    if (animateCtrl) {
                        animateEnableMask();
                    } else {
                        enableMask();
                    }
                    // The mask list is read from maskcategory.xml only once per activity instance
                    // and reused for later photos.
                    if (maskList == null) {
                        CategoryManager categoryManager = new CategoryManager(this,
                                "maskcategory.xml");
                        maskList = categoryManager.getMaskList("default");
                    }
                    rl_addtext.setVisibility(View.VISIBLE);

                    // Hides slices left from an earlier cut, then reapplies the current mask at
                    // the new photo's size and turns on saving.
                    hideCoverImage();
                    setMask(mask);
                    findViewById(R.id.overlay).setVisibility(View.VISIBLE);
                    saveBtn.setEnabled(true);
                    System.gc();

                }
            } else {     //用户不同意将被禁用功能
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRationale){
                        DialogUtils.ShowRemainDialog(this,true,"保存图片需要以下权限（否则无法保存图片）：","文件的（写）权限",null);
                    } else{
                        DialogUtils.ShowRemainDialog(this,false,"您已拒绝以下权限，暂时无法保存图片，请前往设置->应用管理->权限管理 中开启","文件的（写）权限",null);
                    }
                }
            }
        }
        // Code 202 comes from saveImageClick; the granted branch repeats that method's
        // save-and-cut steps.
        if (requestCode == 202 && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //处理WRITE_EXTERNAL_STORAGE的申请结果
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {

                if (animateCtrl) {
                    animateDisableMask();
                    animateHideControlLayout();
                } else {
                    disableMask();
                    saveBtn.setEnabled(false);
                }
                Mask tmpMask = mask;
                rl_addtext.setVisibility(View.INVISIBLE);
                findViewById(R.id.slices).setVisibility(View.VISIBLE);
                DragImageView pic = findViewById(R.id.img);
                int pic_width = pic.getWidth();

                // Example: a width of 870 gives borderWidth 12, tmpWidth 846, unitSizeFloat 282
                // and unitSize 282, with bw 12.
                this.borderWidth = (pic_width * BORDER_WIDTH) / 580;
                float tmpWidth = pic_width - 2 * borderWidth;
                float unitSizeFloat = tmpWidth / 3;
                this.unitSize = (int) Math.ceil(unitSizeFloat);
                int bw = (int) borderWidth;

                slices = new ImageView[9];
                slices[0] = findViewById(R.id.success_slice1);
                slices[1] = findViewById(R.id.success_slice2);
                slices[2] = findViewById(R.id.success_slice3);
                slices[3] = findViewById(R.id.success_slice4);
                slices[4] = findViewById(R.id.success_slice5);
                slices[5] = findViewById(R.id.success_slice6);
                slices[6] = findViewById(R.id.success_slice7);
                slices[7] = findViewById(R.id.success_slice8);
                slices[8] = findViewById(R.id.success_slice9);
                // Slices 0 to 5, the top two rows, get bw for both trailing arguments; the bottom
                // row, slices 6 to 8, passes 0 as the last one.
                for (int i = 0; i < 6; i++) {
                    util.setSlicesImageSize(slices[i], unitSize, unitSize, bw, bw);
                }
                for (int i = 6; i < 9; i++) {
                    util.setSlicesImageSize(slices[i], unitSize, unitSize, bw, 0);
                }

                if (animateCtrl) {
                    image.startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.screenshot));

                    // The 300 ms delay lets the screenshot animation play before the slice reveal
                    // and the cut start together.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateShowSlices();
                            cut();
                        }
                    }, 300);
                } else {
                    showSlices();
                    cut();
                }

            } else {     //用户不同意将被禁用功能
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    String title = "";
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        title = "文件的（写）权限";
                    }

                    boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRationale){
                        DialogUtils.ShowRemainDialog(this,true,"保存图片需要以下权限（否则无法保存图片）：",title,null);
                    } else{
                        DialogUtils.ShowRemainDialog(this,false,"您已拒绝以下权限，暂时无法保存图片，请前往设置->应用管理->权限管理 中开启",title,null);
                    }
                }
            }
        }
    }

    private int permissionType = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnIntent) {
        switch (resultCode) {
            // Cancelled picks fall through to default and do nothing,
            // and super is not called for them.
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        // Kept in a field because, when write access has to be requested first,
                        // the load continues in onRequestPermissionsResult with code 201.
                        uri = imageReturnIntent.getData();

                        //申请动态权限
                        int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Below API 23 no runtime check is needed, so the photo is loaded here.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {     //6.0之前直接使用本地图片
                            int fixLimit = image.getWidth();
                            if (uri == null) {
                                Toast.makeText(this, "取不到图片！", Toast.LENGTH_LONG).show();
                                return;
                            }
                            String path = ImageProcess.getImagePath(uri,
                                    getContentResolver());
                            long fileLength = util.getFileLength(path) / 1024;
                            if (fileLength < 15) {
                                if (isMeizu) {
                                    new AlertDialog.Builder(this).setCancelable(false).setMessage("为保证质量请使用高质量的图片！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create().show();
                                } else {
                                    Toast.makeText(this, "为保证质量请使用高质量的图片！",
                                            Toast.LENGTH_LONG).show();
                                }
                                // Returning here also skips the super call and the gc at the end
                                // of the OK case.
                                return;
                            }
                            ImageProcess.recycleImageViewBitmap(image);
                            image.setScaleType(ScaleType.MATRIX);
                            image.setScreen_W(fixLimit);
                            image.setImageBitmap(path);
                            int degree = ImageProcess.getImageRotation(path);
                            if (degree > 1) {
                                rotateImage(degree);
                            }
                            image.fillScreen(true);
                            image.enable();
                            image.setVisibility(View.VISIBLE);
                            image.startAnimation(AnimationUtils.loadAnimation(this,
                                    R.anim.image_out));
                            if (animateCtrl) {
                                animateEnableMask();
                            } else {
                                enableMask();
                            }
                            if (maskList == null) {
                                CategoryManager categoryManager = new CategoryManager(this,
                                        "maskcategory.xml");
                                maskList = categoryManager.getMaskList("default");
                            }
                            rl_addtext.setVisibility(View.VISIBLE);

                            hideCoverImage();
                            setMask(mask);
                            findViewById(R.id.overlay).setVisibility(View.VISIBLE);
                            saveBtn.setEnabled(true);
                        } else {                              //6.0之后动态请求权限（API版本在23及以上）：Build.VERSION_CODES.M
                            // Request code 201 resumes the load in onRequestPermissionsResult
                            // after the user answers.
                            if (permissionCheck == PermissionChecker.PERMISSION_DENIED) {//用户没有访问本地存储的权限，动态请求权限
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
                                ToastUtils.show(this, "文件存储（写）权限使用说明：\n" + "用于保存图片到设备上，没有该权限无法保存图片到设备上");
                            } else {     //有权限
                                int fixLimit = image.getWidth();
                                if (uri == null) {
                                    Toast.makeText(this, "取不到图片！", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                String path = ImageProcess.getImagePath(uri,
                                        getContentResolver());
                                long fileLength = util.getFileLength(path) / 1024;
                                if (fileLength < 15) {
                                    if (isMeizu) {
                                        new AlertDialog.Builder(this).setCancelable(false).setMessage("为保证质量请使用高质量的图片！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).create().show();
                                    } else {
                                        Toast.makeText(this, "为保证质量请使用高质量的图片！",
                                                Toast.LENGTH_LONG).show();
                                    }
                                    return;
                                }
                                ImageProcess.recycleImageViewBitmap(image);
                                image.setScaleType(ScaleType.MATRIX);
                                image.setScreen_W(fixLimit);
                                image.setImageBitmap(path);
                                int degree = ImageProcess.getImageRotation(path);
                                if (degree > 1) {
                                    rotateImage(degree);
                                }
                                image.fillScreen(true);
                                image.enable();
                                image.setVisibility(View.VISIBLE);
                                image.startAnimation(AnimationUtils.loadAnimation(this,
                                        R.anim.image_out));
                                if (animateCtrl) {
                                    animateEnableMask();
                                } else {
                                    enableMask();
                                }
                                if (maskList == null) {
                                    CategoryManager categoryManager = new CategoryManager(this,
                                            "maskcategory.xml");
                                    maskList = categoryManager.getMaskList("default");
                                }
                                rl_addtext.setVisibility(View.VISIBLE);

                                hideCoverImage();
                                setMask(mask);
                                findViewById(R.id.overlay).setVisibility(View.VISIBLE);
                                saveBtn.setEnabled(true);


                            }
                        }

                        break;
                }
                // Reached for every successful result, including codes other than 0, after any
                // image load has finished.
                super.onActivityResult(requestCode, resultCode, imageReturnIntent);
                System.gc();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the view's bitmap with a rotated copy made by Bitmap.createBitmap with filtering
     * on. A 90-degree turn swaps the sides, so a 1200x800 bitmap becomes 800x1200.
     */
    private void rotateImage(int degree) {
        Matrix matrix = new Matrix();
        // A scale of 1 on both axes leaves the size as it is; only the rotation changes the
        // result.
        matrix.postScale(1, 1);
        matrix.postRotate(degree);
        Bitmap current = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap rotated = Bitmap.createBitmap(current, 0, 0, current.getWidth(),
                current.getHeight(), matrix, true);
        image.setImageBitmap(rotated);
    }

    /**
     * Set once in onCreate from the device product name.
     */
    boolean isMeizu = false;
    /**
     * Content uri of the last picked image; null until a pick succeeds.
     */
    Uri uri;

    /**
     * A null mask only hides the mask view. Otherwise the drawable named by mask.getPath() is
     * looked up and shown, and the view stays hidden when no such drawable exists.
     */
    private void setMask(Mask mask) {
        if (mask == null) {
            if (maskImageView != null) {
                maskImageView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // The mask view is found and sized only on first use, so it keeps the photo view's size at
        // that moment.
        if (maskImageView == null) {
            maskImageView = findViewById(R.id.mask);
            util.setImageSize(maskImageView, image.getWidth(), image.getHeight());
        }
        // Builds a "package:drawable/name" resource name; getIdentifier returns 0 when no resource
        // has that name.
        int resId = getResources().getIdentifier(
                getPackageName() + ":drawable/" + mask.getPath(), null, null);
        if (resId > 0) {
            setMaskImageBitmap(resId);
            maskImageView.setVisibility(View.VISIBLE);
        } else {
            maskImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decodes the raw resource at full ARGB_8888 quality into maskImageView.
     */
    private void setMaskImageBitmap(int id) {
        // inPurgeable and inInputShareable are deprecated and ignored on newer Android versions.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = getResources().openRawResource(id);
        Bitmap maskbmp = BitmapFactory.decodeStream(is, null, opt);
        // The stream is closed after decoding; a failure to close is ignored and does not stop the
        // bitmap from being shown.
        try {
            is.close();
        } catch (IOException e) {
        }
        maskImageView.setImageBitmap(maskbmp);
    }

    /**
     * Starts the cut: hides the controls, lays out the nine slice views, then starts both the
     * reveal and CutThread. On API 23 and above without write access it only asks for it, and code
     * 202 repeats these steps once access is granted.
     */
    public void saveImageClick(View view) {

        //申请动态权限
        int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {     //6.0之前直接使用本地图片
            if (animateCtrl) {
                animateDisableMask();
                animateHideControlLayout();
            } else {
                // The plain variant disables only the save button, while animateHideControlLayout
                // also disables the open button.
                disableMask();
                saveBtn.setEnabled(false);
            }
            Mask tmpMask = mask;
            rl_addtext.setVisibility(View.INVISIBLE);
            findViewById(R.id.slices).setVisibility(View.VISIBLE);
            DragImageView pic = findViewById(R.id.img);
            int pic_width = pic.getWidth();

            // Example: a width of 580 gives borderWidth 8, tmpWidth 564 and unitSize 188.
            this.borderWidth = (pic_width * BORDER_WIDTH) / 580;
            float tmpWidth = pic_width - 2 * borderWidth;
            float unitSizeFloat = tmpWidth / 3;
            this.unitSize = (int) Math.ceil(unitSizeFloat);
            int bw = (int) borderWidth;

            // A new array is filled on each save, and hideCoverImage and the slice reveal read
            // this same field.
            slices = new ImageView[9];
            slices[0] = findViewById(R.id.success_slice1);
            slices[1] = findViewById(R.id.success_slice2);
            slices[2] = findViewById(R.id.success_slice3);
            slices[3] = findViewById(R.id.success_slice4);
            slices[4] = findViewById(R.id.success_slice5);
            slices[5] = findViewById(R.id.success_slice6);
            slices[6] = findViewById(R.id.success_slice7);
            slices[7] = findViewById(R.id.success_slice8);
            slices[8] = findViewById(R.id.success_slice9);
            for (int i = 0; i < 6; i++) {
                util.setSlicesImageSize(slices[i], unitSize, unitSize, bw, bw);
            }
            for (int i = 6; i < 9; i++) {
                util.setSlicesImageSize(slices[i], unitSize, unitSize, bw, 0);
            }

            if (animateCtrl) {
                image.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.screenshot));

                // The Handler is created on the main thread, so the Runnable runs there after the
                // 300 ms screenshot animation.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateShowSlices();
                        cut();
                    }
                }, 300);
            } else {
                showSlices();
                cut();
            }
        } else {                              //6.0之后动态请求权限（API版本在23及以上）：Build.VERSION_CODES.M
            // Code 202 sends the result to onRequestPermissionsResult, which runs the same steps
            // as the granted branch below.
            if (permissionCheck == PermissionChecker.PERMISSION_DENIED) {//用户没有访问本地存储的权限，动态请求权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 202);
                ToastUtils.show(this, "文件存储（写）权限使用说明：\n" + "用于保存图片到设备上，没有该权限无法保存图片到设备上");
            } else {     //有权限
                if (animateCtrl) {
                    animateDisableMask();
                    animateHideControlLayout();
                } else {
                    disableMask();
                    saveBtn.setEnabled(false);
                }
                Mask tmpMask = mask;
                rl_addtext.setVisibility(View.INVISIBLE);
                findViewById(R.id.slices).setVisibility(View.VISIBLE);
                DragImageView pic = findViewById(R.id.img);
                int pic_width = pic.getWidth();

                this.borderWidth = (pic_width * BORDER_WIDTH) / 580;
                float tmpWidth = pic_width - 2 * borderWidth;
                float unitSizeFloat = tmpWidth / 3;
                this.unitSize = (int) Math.ceil(unitSizeFloat);
                int bw = (int) borderWidth;

                slices = new ImageView[9];
                slices[0] = findViewById(R.id.success_slice1);
                slices[1] = findViewById(R.id.success_slice2);
                slices[2] = findViewById(R.id.success_slice3);
                slices[3] = findViewById(R.id.success_slice4);
                slices[4] = findViewById(R.id.success_slice5);
                slices[5] = findViewById(R.id.success_slice6);
                slices[6] = findViewById(R.id.success_slice7);
                slices[7] = findViewById(R.id.success_slice8);
                slices[8] = findViewById(R.id.success_slice9);
                for (int i = 0; i < 6; i++) {
                    util.setSlicesImageSize(slices[i], unitSize, unitSize, bw, bw);
                }
                for (int i = 6; i < 9; i++) {
                    util.setSlicesImageSize(slices[i], unitSize, unitSize, bw, 0);
                }

                if (animateCtrl) {
                    image.startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.screenshot));

                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateShowSlices();
                            cut();
                        }
                    }, 300);
                } else {
                    showSlices();
                    cut();
                }
            }
        }
    }

    /**
     * slices is null until the first save, and then nothing needs hiding.
     */
    private void hideCoverImage() {
        if (slices != null) {
            for (int i = 0; i < 9; i++) {
                slices[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Set by aboutClick; when true, animateEnableMask schedules animateShowRightButton again after
     * 800 ms.
     */
    private boolean hasRightBtn = false;         // 判断rightbtn是否已显示
    /**
     * Flipped on each aboutClick while isAbout is true; nothing else reads it.
     */
    private boolean openAbout = false;




    public void aboutClick(View view) {
        // isAbout is false only while a photo is being edited, so this branch shows the right
        // button and moves to the next mask.
        if (!isAbout) {
            animateShowRightButton();
            hasRightBtn = true;
            hasSwitch = true;
            switchMask(MASKTYPE.DEFAULT);
        } else {
            if (!openAbout) {
                openAbout = true;

            } else {
                openAbout = false;

            }
        }
    }

    public void qzoneClick(View view) {

    }

    public void sinaClick(View view) {

    }

    public void wechatClick(View view) {

    }

    public void renrenClick(View view) {

    }

    public void tencentClick(View view) {

    }

    /**
     * Moves to the next mask in maskList, the same as tapping rl_addtext.
     */
    public void rightClick(View view) {
        switchMask(MASKTYPE.DEFAULT);
    }

    /**
     * Created when the activity is constructed on the main thread, so CutThread's messages are
     * handled there.
     */
    Handler cutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // CutThread sends tile indexes from 8 down to 0, so progress holds the index of the
            // last tile saved.
            progress = msg.what;
            // Index 0 arrives after the ninth tile is saved, before the closing image file, and
            // then the photo view is disabled.
            if (msg.what == 0) {
                image.disable();
            }
        }
    };

    /**
     * The nine result views in row-major order: 0 to 2 top row, 6 to 8 bottom row.
     */
    private ImageView[] slices = null;

    /**
     * Runs the crop and file writes on a new thread; progress comes back through cutHandler.
     */
    final void cut() {
        new Thread(new CutThread()).start();
    }


    /**
     * Crops the on-screen part of the photo, lays the mask over it if one is chosen, cuts the
     * result into nine squares and saves eleven files: an opening image, the nine tiles and a
     * closing image.
     */
    public class CutThread implements Runnable {
        @Override
        public void run() {
            DragImageView imageView = image;
            Matrix matrix = imageView.getImageMatrix();
            int imageWidth = imageView.getWidth();
            int imageHeight = imageView.getHeight();
            // Works on the whole bitmap of the drawable; the view matrix below maps view pixels
            // into it.
            Bitmap bmp = util.drawableToBitmap(imageView.getDrawable());
            float[] f = new float[9];
            matrix.getValues(f);
            // Only the X scale is read and used for both axes, so this relies on the view matrix
            // scaling evenly with no rotation.
            float scale = f[Matrix.MSCALE_X];
            float transX = f[Matrix.MTRANS_X];
            float transY = f[Matrix.MTRANS_Y];
            // 相对原图的坐标
            long time = new Date().getTime() * 10;
            // View origin mapped to bitmap coordinates. Example: scale 2, transX -300, transY -100
            // and a 600x600 view give x 150, y 50, and width and height 300.
            int x = (int) (-transX / scale);
            int y = (int) (-transY / scale);
            int width = (int) (imageWidth / scale);
            int height = (int) (imageHeight / scale);
            Bitmap cropBmp = ImageProcess.cropBitmap(bmp, x, y, width, height);
            Bitmap ninecutBmp = null;
            // With no mask the tiles come straight from the crop; otherwise the mask is taken from
            // maskImageView's drawable, the bitmap setMask loaded.
            if (mask == null) {
                ninecutBmp = Bitmap.createBitmap(cropBmp);
            } else {
                try {
                    ninecutBmp = ImageProcess.coverBitmap(cropBmp,
                            util.drawableToBitmap(maskImageView.getDrawable()), 2, 1);
                } catch (OutOfMemoryError e) {
                }

            }
            // Integer division runs before the multiply, so the gap grows in steps of 8. A
            // 700-pixel bitmap gives 700/466 = 1, minusWidth 8, unitWidth 228 and moveWidth 236.
            float minusWidth = ninecutBmp.getWidth() / 466 * 8;
            float unitWidth = (ninecutBmp.getWidth() - minusWidth * 2) / 3;
            // Distance from one tile's left or top edge to the next: one tile plus one gap.
            float moveWidth = minusWidth + unitWidth;
            //保存封面图片
            util.saveImageFile(NineCut.this, "img" + time + ".jpg", ImageProcess.getResourceBitmap(getResources(), R.drawable.end));

            // Tiles are saved in reverse order, so tile 8, bottom right, gets the lowest number
            // after the opening image.
            for (int i = 8; i >= 0; i--) {
                Message msg = new Message();
                msg.what = i;
                // Column i % 3, row i / 3. With moveWidth 236, tile 5 starts at (472, 236).
                int subX = (int) (i % 3 * moveWidth);
                int subY = (int) (i / 3 * moveWidth);
                Bitmap mBitmap = ImageProcess.cropBitmap(ninecutBmp, subX,
                        subY, (int) unitWidth, (int) unitWidth);
                // A null crop stops the thread, and then neither the remaining tiles nor the
                // closing image are saved.
                if (mBitmap == null) {
                    return;
                }
                time++;
                util.saveImageFile(NineCut.this, "img" + time + ".jpg", mBitmap);
                // Sent after the file is written, so each index reaches cutHandler only once its
                // tile is saved.
                cutHandler.sendMessage(msg);
                ImageProcess.recycleBitmap(mBitmap);
            }

            //保存封底图片
            util.saveImageFile(NineCut.this, "img" + (++time) + ".jpg", ImageProcess.getResourceBitmap(getResources(), R.drawable.start));


            ImageProcess.recycleBitmap(bmp);
            ImageProcess.recycleBitmap(cropBmp);
            ImageProcess.recycleBitmap(ninecutBmp);
            System.gc();
        }

    }

    /**
     * Plain variant of the reveal: the photo is hidden and all nine slices appear at once; slices
     * must already be filled in by a save path.
     */
    private void showSlices() {
        image.setVisibility(View.INVISIBLE);
        for (int i = 0; i < 9; i++) {
            slices[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 until the first tile of a cut is saved; written only by cutHandler.
     */
    int progress = -1;

    /**
     * Receives 0 to 9 from SliceThread on the main thread, where views may be touched.
     */
    Handler sliceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            animateShowSlice(msg.what);
        }
    };

    /**
     * Values 0 to 8 reveal one slice each; 9 ends the reveal by hiding the photo and bringing the
     * controls back. The parameter hides the field of the same name.
     */
    private void animateShowSlice(int progress) {
        if (progress < 9) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slices_in);
            slices[progress].setVisibility(View.VISIBLE);
            slices[progress].startAnimation(anim);
        } else {
            // In the shown code this handler is reached only from paths where animateCtrl is true,
            // so the controls always come back here.
            if (animateCtrl) {
                animateShowControlLayout();
            }
            image.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends 0 to 9 to sliceHandler 300 ms apart, so the last message arrives about 2.7 s after the
     * first.
     */
    public class SliceThread implements Runnable {
        @Override
        public void run() {
            int i = 0;
            while (i < 10) {
                try {
                    Message message = new Message();
                    message.what = i;
                    sliceHandler.sendMessage(message);
                    Thread.sleep(300);
                    i++;
                } catch (Throwable t) {
                    break;
                }
            }
        }
    }

    /**
     * Holds the open and save buttons; shown and hidden as a group.
     */
    private LinearLayout controlLayout;

    /**
     * Re-enables only the open button; the save button is turned back on only after a new photo
     * loads.
     */
    private void animateShowControlLayout() {
        openBtn.setEnabled(true);
        controlLayout.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.savebutton_out));
        controlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Disables both buttons before hiding, so neither can be tapped during a cut.
     */
    private void animateHideControlLayout() {
        saveBtn.setEnabled(false);
        openBtn.setEnabled(false);
        controlLayout.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.savebutton_in));
        controlLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the timed slice reveal on its own thread; the sleeps never block the main thread.
     */
    final void animateShowSlices() {
        new Thread(new SliceThread()).start();
    }

    /**
     * Mask families for switchMask; only DEFAULT changes the selection, while LEI only reapplies
     * the current mask.
     */
    public static enum MASKTYPE {
        DEFAULT, LEI;
    }

    /**
     * Filled by ButterKnife.bind in onCreate through NineCut$$ViewBinder.
     */
    @Bind(R.id.rl_addtext)
    RelativeLayout rl_addtext;
    @Bind(R.id.ib_back_button)
    ImageButton ib_back_button;
    private int maskLeiIndex = -1;
    private int maskDefaultIndex = -1;
    /**
     * The chosen mask, or null for none; read by setMask and by CutThread when building the tiles.
     */
    private Mask mask = null;
    private int maskShakeIndex = -1;
    /**
     * Found lazily by setMask; switchMask needs it non-null when it starts the shake animation.
     */
    private ImageView maskImageView = null;
    /**
     * True at start and after a cut, false after a photo is loaded.
     */
    private boolean isAbout = true;
    private boolean hasSwitch = false;

    /**
     * Loaded once from maskcategory.xml's "default" category after the first photo is loaded.
     */
    private ArrayList<Mask> maskList = null;

    private void animateShowRightButton() {
    }

    /**
     * Builds a rotation animation without starting it; its real effects are the delayed
     * right-button call and clearing isAbout.
     */
    private void animateEnableMask() {
        RotateAnimation anim = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);

        anim.setDuration(600);
        anim.setStartTime(-1);

        // Posts to the main thread 800 ms later, only once aboutClick has shown the right button.
        if (hasRightBtn) {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateShowRightButton();
                }
            }, 800);
        }
        isAbout = false;
    }

    private void enableMask() {
        isAbout = false;
    }

    /**
     * Hides the right button and sets isAbout back to true, so aboutClick no longer switches masks
     * until the next photo.
     */
    private void animateDisableMask() {
        RotateAnimation anim = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setDuration(600);
        anim.setStartTime(-1);

        Button btn = findViewById(R.id.rightButton);
        btn.setVisibility(View.INVISIBLE);

        isAbout = true;
    }

    private void disableMask() {
        Button btn = findViewById(R.id.rightButton);
        btn.setVisibility(View.INVISIBLE);
        isAbout = true;
    }

    /**
     * Cycles maskDefaultIndex from -1 through the list and back to no mask. With three masks, taps
     * give 0, 1, 2, none, then 0 again.
     */
    private void switchMask(MASKTYPE type) {
        switch (type) {
            case DEFAULT:
                maskDefaultIndex++;
                // Past the last entry the index resets to -1, so the next tap picks entry 0.
                if (maskDefaultIndex > maskList.size() - 1) {
                    maskImageView.setVisibility(View.INVISIBLE);
                    mask = null;
                    maskDefaultIndex = -1;
                } else {
                    mask = maskList.get(maskDefaultIndex);
                }
                break;
            case LEI:
                break;

        }
        // Applies the new choice even when it is null, which hides the mask view.
        setMask(mask);
        Animation shake = AnimationUtils
                .loadAnimation(this, R.anim.shake);
        // The shake runs even when no mask is shown, on the hidden view.
        maskImageView.setAnimation(shake);
        maskImageView.startAnimation(shake);
        System.gc();
    }

    /**
     * Converts density-independent pixels to physical pixels with the screen density.
     */
    private int dp2Px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 20dp at density 2.75 gives 55.5
        // and then 56.
        return (int) (dp * scale + 0.5f);
    }
}
