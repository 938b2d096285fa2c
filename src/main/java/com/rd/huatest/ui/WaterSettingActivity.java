/*
 * Lets the user set the watermark image, size and position, each saved to shared preferences: the
 * image path as "jg_water", the size index as "jg_water_type", and the position index as
 * "jg_water_position". The image comes from the gallery (request 4) or the camera (request 3).
 * Either way it is cropped to 600x600 with request 5, whose success loads the cropped file and
 * saves its path. Picking size index 0 also sets "iswaterclear" to true. isupt records size or
 * position changes, and only then does leaving report RESULT_OK, which makes SettingActivity
 * reload its switch.
 */
package com.rd.huatest.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rd.huatest.R;
import com.rd.huatest.adapter.PositionAdapter;
import com.rd.huatest.adapter.SizeAdapter;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.Contast;
import com.rd.huatest.util.DensityUtils;
import com.rd.huatest.util.ScreenUtils;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.view.ChooseDialog2;
import com.rd.huatest.view.MyGridView;

import java.io.File;

/**
 *水印设置
 */
public class WaterSettingActivity extends BaseActivity implements View.OnClickListener
{
    GridView gv_size;
    SizeAdapter sizeAdapter;
    MyGridView gv_position;
    PositionAdapter positionAdapter;
    ImageButton ib_back_button;
    ImageView iv_water;
    LinearLayout ll_pic;
    /**
     * Path of the file the camera writes to; request 3 reads it back to crop.
     */
    private String camera_file;
    /**
     * Starts as the stored path. It is set to the crop's output path before each crop, and request
     * 5 loads and saves it.
     */
    private String originFile;
    Uri uri = null;
    // 记录是否修改
    boolean isupt = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watersetting);
        // Fills the five view fields through WaterSettingActivity$$ViewBinder; it must run before
        // the listeners below use them.
        ButterKnife.bind(this);
        ib_back_button.setOnClickListener(this);
        iv_water.setOnClickListener(this);
        String waterpath = (String) SharedPreferencesUtils.getParam(this, "jg_water", "");
        originFile = waterpath;
        // An empty string means no image is stored, and a stored path whose file is gone is
        // skipped; in both cases the view keeps its layout image.
        if (!waterpath.equals(""))
        {
            if (new File(waterpath).exists())
            {
                Glide.with(this)
                        .load(waterpath)
                        .error(R.mipmap.user_pic)
                        .placeholder(R.mipmap.user_pic)
                        .override(600, 600)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_water);
            }
        }
        // Defaults to size 0 when nothing is stored; SettingActivity stores 0 or 2 here.
        int type =  (int) SharedPreferencesUtils.getParam(this, "jg_water_type", 0);
        sizeAdapter = new SizeAdapter(this, Contast.getSizeList());
        gv_size.setAdapter(sizeAdapter);
        sizeAdapter.setSelect(type);
        // One params object, copied from gv_size and centred, is given to both gv_size and ll_pic,
        // so both get the same size and gravity.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gv_size.getLayoutParams());
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        gv_size.setLayoutParams(layoutParams);
        ll_pic.setLayoutParams(layoutParams);
        gv_size.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                sizeAdapter.setSelect(i);
                // Only index 0 changes "iswaterclear", setting it to true; other indices leave it
                // as it was.
                if(i == 0)
                {
                    SharedPreferencesUtils.setParam(WaterSettingActivity.this, "iswaterclear", true);
                }
                SharedPreferencesUtils.setParam(WaterSettingActivity.this, "jg_water_type", i);
                isupt = true;
            }
        });

        // Defaults to position index 8 when nothing is stored.
        int position =  (int) SharedPreferencesUtils.getParam(this, "jg_water_position", 8);
        positionAdapter = new PositionAdapter(this, Contast.getPositionList());
        gv_position.setAdapter(positionAdapter);
        positionAdapter.setSelect(position);
        gv_position.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                positionAdapter.setSelect(i);
                SharedPreferencesUtils.setParam(WaterSettingActivity.this, "jg_water_position", i);
                isupt = true;
            }
        });

        // A square grid whose side is the screen width minus 140dp. For a 1080 px screen at
        // density 3, w = 1080 - 420 = 660, and the left margin is (1080 - 660 - 135) / 2 = 142 px.
        int w = ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 140);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(w, w);
        layoutParams1.setMargins((ScreenUtils.getScreenWidth(this) - w - DensityUtils.dp2px(this, 45)) / 2, 0, 0, 0);

        gv_position.setLayoutParams(layoutParams1);

    }

    @Override
    public void onClick(View view)
    {
        int i = view.getId();
        if (i == R.id.ib_back_button)
        {
            if (isupt)
            {
                // RESULT_OK makes SettingActivity reload its switch.
                setResult(RESULT_OK);
            }
            finish();

        } else if (i == R.id.iv_water)
        {
            new ChooseDialog2.Builder(this)
                    .setOnClickListener(new ChooseDialog2.OnItemChooseListener()
                    {
                        @Override
                        public void OnChoosed(int i)
                        {
                            // Choice 0 opens the gallery with request 4; choice 1 opens the camera
                            // with request 3.
                            if (i == 0)
                            {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(intent, 4);
                            } else if (i == 1)
                            {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // A new file path for each capture, kept in camera_file for
                                // request 3.
                                camera_file = CacheFileUtils.getNewPicPath(WaterSettingActivity.this);
                                File f = new File(camera_file);
                                // Same rule as in StartActivity: from API 24 a FileProvider
                                // content Uri is used, with the package name plus ".fileprovider"
                                // as authority.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    // 正常调用打开相机进行处理
                                    uri = FileProvider.getUriForFile(WaterSettingActivity.this, getPackageName() + ".fileprovider", f);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                                } else {
                                    uri = Uri.fromFile(f);
                                }
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        uri);
                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                startActivityForResult(intent, 3);
                            }
                        }
                    })
                    .create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is a camera capture, 4 is a gallery pick, and 5 is the finished crop started by either
        // of them.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    String name = camera_file;
                    //对照片进行裁剪
                    originFile = name;
                    // The crop writes back over the captured file, so originFile already points at
                    // the result that request 5 loads.
                    BitmapUtil.cropImageUri1(WaterSettingActivity.this, name, 600, 600, 5, name);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                    int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    cursor.getString(actual_image_column_index);
                    // The gallery crop writes to a new file rather than over the picked image, and
                    // originFile points at that new file for request 5.
                    String name = CacheFileUtils.getNewPicPath(this);
                    originFile = name;
                    //对照片进行裁剪
                    BitmapUtil.cropImageUri2(WaterSettingActivity.this, uri, 600, 600, 5, name);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    Glide.with(this)
                            .load(originFile)
                            .error(R.mipmap.user_pic)
                            .placeholder(R.mipmap.user_pic)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_water);
                    // The path is saved only after a successful crop, so a cancelled crop leaves
                    // the stored "jg_water" unchanged.
                    SharedPreferencesUtils.setParam(this, "jg_water", originFile);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Same rule as the back button: RESULT_OK only after a size or position change.
            if (isupt)
            {
                setResult(RESULT_OK);
            }

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
