/*
 * Lets the user place the picture at the "path" extra over a square background, adjust it, and
 * save the composed layout, returning the saved file path to the caller as the "pic" extra.
 * onCreate shows entry 0 of Contast's show list as the background and runs LoadBitmapsTask to
 * place the picture on operateView. List taps, a gallery pick followed by a 1:1 crop, online
 * scenes and seals then change the canvas, the last three returning through onActivityResult
 * request codes. The blur slider always works from bgimg, the latest unblurred background. Saving
 * needs write-storage permission, held already or granted through request 200, and runs
 * SaveWordImgTask on a capture of ll_parent.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.adapter.ShowAdapter;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.entity.SenceEntity;
import com.rd.huatest.entity.ShowVO;
import com.rd.huatest.service.BaseService;
import com.rd.huatest.service.IcFileCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.task.SaveWordImgTask;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.Contast;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.FastBlur;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ScreenUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.view.HorizontalListView;
import com.rd.huatest.view.cust.ImageUtil;
import com.rd.huatest.view.cust.OperateUtils;
import com.rd.huatest.view.cust.OperateView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.xw.repo.BubbleSeekBar;

import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择展开
 */
public class SelectShowActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout rl_title_bar;
    public TextView submit;
    public RelativeLayout rl_addseal;
    public HorizontalListView hlv_list;
    public ImageButton ib_back_button;
    ShowAdapter adapter;
    /**
     * First stored Account row, or null while the table is empty; onCreate, request code 2 and
     * UPDATEINFO broadcasts each re-read it.
     */
    Account account;
    /**
     * Holds operateView; the save flow renders this whole layout into the bitmap that
     * SaveWordImgTask writes.
     */
    @Bind(R.id.ll_parent)
    LinearLayout ll_parent;
    /**
     * Square canvas built in onCreate and added to ll_parent; every background change and every
     * placed picture, scene or seal in this class goes through it.
     */
    private OperateView operateView;
    ImageView iv_matrix;
    @Bind(R.id.rl_morecj)
    RelativeLayout rl_morecj;
    OperateUtils operateUtils;
    /**
     * Registered in onCreate and unregistered in onDestroy; the pair must stay matched, since
     * unregistering a receiver that was never registered throws.
     */
    AccountReceiver accountReceiver;
    @Bind(R.id.bsb_text_background)
    BubbleSeekBar bsb_text_background;
    private String originFile;
    Bitmap img;
    /**
     * Latest unblurred background, set from a list frame, a crop or a loaded scene; the slider
     * always blurs from this bitmap, so successive slider moves do not stack blurs.
     */
    Bitmap bgimg;
    /**
     * Position of the last tapped list entry; -1 means none, so the first tap on any entry, entry
     * 0 included, is handled even though onCreate already shows entry 0.
     */
    int framePosition = -1;
    /**
     * File path from the "path" extra; the picture is decoded from it again each time it is
     * placed, in onCreate, LoadBitmapsTask and LoadSenceTask.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_show);
        // Must run after setContentView and before ll_parent, rl_morecj or bsb_text_background are
        // used, because the view binder fills those three fields.
        ButterKnife.bind(this);

        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        path = getIntent().getStringExtra("path");

        // The list must not be empty: entry 0 is read below as the starting background.
        showList = Contast.getShowList(this);

        rl_title_bar = findViewById(R.id.rl_title_bar);
        ib_back_button = findViewById(R.id.ib_back_button);
        submit = findViewById(R.id.submit);
        hlv_list = findViewById(R.id.hlv_list);
        rl_addseal = findViewById(R.id.rl_addseal);
        // Each progress change calls FastBlur.doBlur on bgimg with the new value and shows the
        // result; because the source is always bgimg and never the blurred output, moving from 20
        // back to 5 gives the value-5 result on the untouched background.
        bsb_text_background.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                Bitmap newimg = FastBlur.doBlur(bgimg, i, false);
                operateView.setBgBmp(newimg);

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        img = BitmapFactory.decodeFile(path);
        operateUtils = new OperateUtils(SelectShowActivity.this);

        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.trans);
        // The canvas starts from the transparent trans image and is sized as a square of screen
        // width, e.g. 1080 x 1080 on a 1080-pixel-wide screen; backgrounds are scaled to the same
        // square.
        operateView = new OperateView(SelectShowActivity.this, transparentBitmap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenWidth());

        operateView.setLayoutParams(params);
        ll_parent.addView(operateView);
        operateView.setMultiAdd(true);
        adapter = new ShowAdapter(SelectShowActivity.this);
        hlv_list.setAdapter(adapter);
        // Choice flags set on showList entries later show up only after notifyDataSetChanged,
        // which the click handler calls after every tap.
        adapter.setDatas(showList);

        adapter.notifyDataSetChanged();

        hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Re-tapping the current entry skips the reload and only refreshes the adapter.
                if (framePosition != i) {
                    framePosition = i;
                    // Clears every choice flag first; a gallery entry leaves them all cleared,
                    // while a frame entry then marks itself.
                    for (ShowVO showVO_child : showList) {
                        showVO_child.setFrameIsChoose(false);
                    }
                    ShowVO item = showList.get(i);

                    // A banner width of 0 marks the entry that opens the gallery instead of a
                    // bundled frame; the pick returns on request code 4, which then starts a 1:1
                    // crop.
                    if (item.getBannerWidth() == 0) {
                        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        Intent it = new Intent(Intent.ACTION_PICK, uri);
                        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(it, 4);
                    } else {
                        InputStream inputStream = null;
                        try {
                            // If the asset cannot be opened, inputStream stays null and the reset
                            // and decode below do not get a stream.
                            inputStream = getAssets().open("show/" + item.getGoods_img());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Bitmap frameBitmap = BitmapFactory.decodeStream(inputStream);
                        try {
                            inputStream.reset();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The frame is scaled with filtering to the same screen-width square as
                        // the canvas.
                        Bitmap bm = Bitmap.createScaledBitmap(frameBitmap, ScreenUtils.getScreenWidth(SelectShowActivity.this), ScreenUtils.getScreenWidth(SelectShowActivity.this), true);
                        bgimg = bm;
                        // Puts the blur slider back at 0 for the new frame, after bgimg already
                        // points at it.
                        bsb_text_background.setProgress(0);
                        operateView.setBgBmp(bm);
                        item.setFrameIsChoose(true);
                        // Places the picture again in the layout this entry describes, through
                        // LoadBitmapsTask.
                        new LoadBitmapsTask(SelectShowActivity.this).execute(item);
                    }

                }
                if (adapter != null)//以下添加刷新代码
                    adapter.notifyDataSetChanged();
            }
        });

        // Initial state: entry 0's frame becomes the background and the picture is placed for
        // entry 0, while framePosition stays -1.
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("show/" + showList.get(0).getGoods_img());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap frameBitmap = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bgimg = ImageUtil.setImgSize(frameBitmap, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this));
        operateView.setBgBmp(bgimg);
        new LoadBitmapsTask(SelectShowActivity.this).execute(showList.get(0));
        // All four buttons share onClick, which tells them apart by view id.
        submit.setOnClickListener(this);
        ib_back_button.setOnClickListener(this);
        rl_addseal.setOnClickListener(this);
        rl_morecj.setOnClickListener(this);
        registerMessageReceiver();
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(accountReceiver);
        super.onDestroy();
    }

    List<ShowVO> showList;

    public void registerMessageReceiver() {
        accountReceiver = new AccountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppUtils.UPDATEINFO);
        registerReceiver(accountReceiver, filter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result is handled before the switch; it arrives after request code 4 started
        // the cropper.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped file replaces bgimg, scaled to the screen-width square, so later
                // slider moves blur the cropped image.
                bgimg = android.graphics.Bitmap.createScaledBitmap(BitmapFactory.decodeFile(result.getUri().toString().replace("file:///", "")), ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this), true);
                operateView.setBgBmp(bgimg);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
        // Request codes: 1 seal, 2 account refresh, 3 online scene, 4 gallery pick before
        // cropping, 5 background from originFile.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {

                    if (originFile != null) {
                        File file = new File(originFile);
                        file.deleteOnExit();
                    }
                    // A picked seal comes back as a file path in the "file" extra; it is decoded
                    // with a quarter of the screen width passed in (270 for a 1080-pixel screen)
                    // and added on top of the canvas.
                    String sealPath = data.getStringExtra("file");
                    Bitmap seal = BitmapUtil.getFileToPhotos(sealPath, ScreenUtils.getScreenWidth(this) / 4);
                    operateView.addSeal(seal, operateUtils);

                }
                break;
            case 2:
                // Reloads account whatever the resultCode is.
                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
                    account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // A scene chosen online arrives as a serialized SenceEntity; loading it and
                    // placing the picture happen in LoadSenceTask, off the main thread.
                    final SenceEntity sence = (SenceEntity) data.getSerializableExtra("sence");
                    if (sence != null) {
                        new LoadSenceTask(SelectShowActivity.this).execute(sence);
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // Crops the picked image to a fixed 1:1 square with auto-zoom off; the result
                    // comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE, handled above the switch.
                    CropImage.activity(data.getData())
                            .setActivityMenuIconColor(getResources().getColor(R.color.white))
                            .setAutoZoomEnabled(false)
                            .setFixAspectRatio(true)
                            .setAspectRatio(1, 1)
                            .start(this);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {

                    // Shows originFile scaled to the square, then uploads it; bgimg is not changed
                    // here, so the blur slider still works from the previous background.
                    Bitmap newimg = android.graphics.Bitmap.createScaledBitmap(BitmapFactory.decodeFile(originFile), ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this), true);
                    operateView.setBgBmp(newimg);
                    try {
                        uploadCj(originFile);
                    } catch (IOException e) {
                        // An upload error is only logged; the new background stays.
                        LogUtils.e("err:" + e.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * Posts the file at originFile as the "wxinewm" part to upload/uploadCJ; the response body is
     * only logged.
     */
    private void uploadCj(String originFile) throws IOException {
        PayService payService = new PayService();
        Map paramsmap = new HashMap();
        paramsmap.put("wxinewm", new File(originFile));
        // Sends with a null first argument and the map as file parameters; failures get only
        // IcFileCallback's own handling.
        payService.publishInfo(null, paramsmap, BaseService.prjBaseUrl + "upload/uploadCJ", new IcFileCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                super.onResponse(call, response);
                // The whole body is read and decoded with the platform default charset, then
                // logged.
                String audioPath = new String(response.body().bytes());

                LogUtils.e("audioPath:" + audioPath);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Seal and scene buttons start activities whose results return on request codes 1 and 3;
        // submit saves the composition.
        switch (v.getId()) {
            case R.id.ib_back_button:
                onBackPressed();
                break;
            case R.id.rl_addseal:
                Intent intent1 = new Intent(this, OnlineSealActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_morecj:
                Intent intent = new Intent(this, OnlineSenceActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.submit:
                int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Below API 23 permissions are granted at install and requestPermissions does not
                // exist, so this branch only checks and saves; without the permission nothing
                // happens.
                if (android.os.Build.VERSION.SDK_INT < 23) {
                    SaveSettings saveSettings = new SaveSettings.Builder()
                            .setClearViewsEnabled(true)
                            .setTransparencyEnabled(true)
                            .build();
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // operateView.save() runs before ll_parent is captured, and the captured
                        // bitmap is what SaveWordImgTask writes.
                        operateView.save();
                        Bitmap bitmap = ImageUtil.loadBitmapFromView(ll_parent, this, false);
                        SaveWordImgTask addWaterMarkTask = new SaveWordImgTask(this, false);
                        addWaterMarkTask.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                            @Override
                            public void LoadSuccess(String path) {
                                // A non-empty path goes back to the caller as the "pic" extra with
                                // RESULT_OK and the activity closes; null or empty keeps it open
                                // with a failure toast.
                                if (path != null && !path.equals("")) {
                                    Intent intent = new Intent().putExtra("pic", path);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else
                                    ToastUtils.show(SelectShowActivity.this, "保存失败");
                            }
                        });
                        addWaterMarkTask.execute(bitmap);
                    }
                } else if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    // Request code 200 is matched in onRequestPermissionsResult, which runs the
                    // save once the permission is granted.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                    ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存图片到设备上，没有该权限无法保存图片到设备上");
                } else {
                    // API 23 or later with the permission already granted: the same save as the
                    // branch above.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        operateView.save();
                        Bitmap bitmap = ImageUtil.loadBitmapFromView(ll_parent, this, false);
                        SaveWordImgTask addWaterMarkTask = new SaveWordImgTask(this, false);
                        addWaterMarkTask.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                            @Override
                            public void LoadSuccess(String path) {
                                if (path != null && !path.equals("")) {
                                    Intent intent = new Intent().putExtra("pic", path);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else
                                    ToastUtils.show(SelectShowActivity.this, "保存失败");
                            }
                        });
                        addWaterMarkTask.execute(bitmap);
                    }
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads only the first permission and result, since request 200 asks for exactly one; a
        // cancelled request delivers empty arrays and is ignored.
        if (requestCode == 200 && permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // shouldShowRequestPermissionRationale exists from API 23; when it returns false
                // the system will not show the prompt again, so the dialog points to the settings,
                // otherwise it explains why the permission is needed.
                if (Build.VERSION.SDK_INT >= 23) {
                    String permissionName = "文件的（写）权限";
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String strshow = "您已拒绝以下权限，暂时无法保存图片，请前往设置->应用管理->权限管理 中开启";
                        DialogUtils.ShowRemainDialog(this, false, strshow, permissionName, null);
                    } else {
                        DialogUtils.ShowRemainDialog(this, true, "保存图片需要以下权限（否则无法保存图片）：", permissionName, null);
                    }
                }
            } else {
                // On grant the save runs at once, with the same steps as onClick's submit branch,
                // so the user need not tap submit again.
                SaveSettings saveSettings = new SaveSettings.Builder()
                        .setClearViewsEnabled(true)
                        .setTransparencyEnabled(true)
                        .build();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    operateView.save();
                    Bitmap bitmap = ImageUtil.loadBitmapFromView(ll_parent, this, false);
                    SaveWordImgTask addWaterMarkTask = new SaveWordImgTask(this, false);
                    addWaterMarkTask.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                        @Override
                        public void LoadSuccess(String path) {
                            if (path != null && !path.equals("")) {
                                Intent intent = new Intent().putExtra("pic", path);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else
                                ToastUtils.show(SelectShowActivity.this, "保存失败");
                        }
                    });
                    addWaterMarkTask.execute(bitmap);
                }
            }
        }
    }


    /**
     * Loads a scene image off the main thread, with a progress HUD from onPreExecute to
     * onPostExecute; the entity passed to execute is kept in sence so onPostExecute can hand it to
     * setmPic2.
     */
    class LoadSenceTask extends AsyncTask<SenceEntity, Void, Bitmap> {
        private Context ctx;
        DialogUtils dialogUtils;
        private SenceEntity sence;

        public LoadSenceTask(Context ctx) {
            this.ctx = ctx;
            dialogUtils = new DialogUtils(this.ctx);
        }

        @Override
        protected void onPreExecute() {
            dialogUtils.showProgressHUD("正在加载……");
        }

        @Override
        protected Bitmap doInBackground(SenceEntity... params) {
            try {
                sence = params[0];
                Bitmap bitmap = null;
                try {
                    // First tries the scene's own URL; any exception switches to the fallback
                    // below.
                    bitmap = BitmapFactory.decodeStream(new URL(params[0].getSourceUrl()).openStream());
                } catch (Exception e) {
                    LogUtils.e("er1:" + e.getMessage());
                    // fall back to the file name under the project's own files path
                    String fileName = params[0].getSourceUrl().substring(params[0].getSourceUrl().lastIndexOf("/") + 1);
                    // For a source URL ending in img/scene1.png the fallback fetches prjBaseUrl +
                    // "files/scene1.png", since File.separator is a slash on Android.
                    final String url2 = BaseService.prjBaseUrl + "files" + File.separator + fileName;
                    bitmap = BitmapFactory.decodeStream(new URL(url2).openStream());
                }
                return bitmap;
            } catch (Exception e) {
                // Any failure on both tries yields null, for which onPostExecute keeps the current
                // background.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            dialogUtils.closeProgressHUD();
            if (result == null) {
                ToastUtils.show(ctx, "场景加载失败");
                return;
            }
            // A loaded scene becomes the new bgimg, then the picture is decoded again from path
            // and placed according to the scene.
            bgimg = result;
            operateView.setBgBmp(bgimg);
            Bitmap bitmap1 = BitmapFactory.decodeFile(path);
            operateView.setmPic2(bitmap1, sence, operateUtils);
        }
    }

    /**
     * Runs on the main thread for UPDATEINFO broadcasts and re-reads the first Account row; the
     * action check repeats the registered filter.
     */
    public class AccountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppUtils.UPDATEINFO.equals(intent.getAction())) {
                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
                    account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);

            }
        }

    }

    /**
     * Decodes the picture at path off the main thread and hands it, with the ShowVO given to
     * execute, to setmPic; a failed decode or an exception gives null, which is passed on as is.
     */
    class LoadBitmapsTask extends AsyncTask<ShowVO, Void, Bitmap> {
        private Context ctx;
        DialogUtils dialogUtils;
        private ShowVO showVO;

        public LoadBitmapsTask(Context ctx) {
            this.ctx = ctx;
            dialogUtils = new DialogUtils(this.ctx);
        }

        @Override
        protected void onPreExecute() {
            dialogUtils.showProgressHUD("正在加载……");
        }

        @Override
        protected Bitmap doInBackground(ShowVO... params) {
            try {
                showVO = params[0];

                params[0].getSquareWitch();

                return BitmapFactory.decodeFile(path);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            dialogUtils.closeProgressHUD();
            operateView.setmPic(result, showVO, operateUtils);
        }
    }

    /**
     * Turns gestures on iv_matrix into a transform: one finger drags, two fingers scale and rotate
     * around their midpoint, and every event ends by applying matrix to the view.
     */
    private final class TouchListener implements View.OnTouchListener {
        /**
         * 记录是拖拉照片模式还是放大缩小照片模式
         */
        private int mode = 0;// 初始状态
        /**
         * 拖拉照片模式
         */
        private static final int MODE_DRAG = 1;
        /**
         * 放大缩小照片模式
         */
        private static final int MODE_ZOOM = 2;

        /**
         * 用于记录开始时候的坐标位置
         */
        private PointF startPoint = new PointF();
        /**
         * 用于实现矩阵的存储
         */
        private Matrix matrix = new Matrix();
        /**
         * 用于改变时的矩阵保存
         */
        private Matrix matrix1 = new Matrix();
        /**
         * Copy of matrix taken at each finger-down; zoom steps always restart from it, so scale
         * and rotation are measured against the gesture start, not the previous move.
         */
        Matrix savedMatrix = new Matrix();
        /**
         * Image matrix read from the view at finger-down; drags translate from it.
         */
        private Matrix currentMatrix = new Matrix();

        /**
         * 两个手指的开始距离
         */
        private float startDis;
        /**
         * 两个手指的中间点
         */
        private PointF midPoint;
        /**
         * 两个手指第一次的距离
         */
        float oldDist = 1;

        /**
         * Angle of the finger line in degrees at the second finger-down, the zero for rotation
         * deltas.
         */
        float oldRotation = 0;
        /**
         * Result of the last bounds check; true means the latest zoom step was rejected.
         */
        boolean matrixCheck = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking with ACTION_MASK drops the pointer-index bits, so a second finger's down and
            // up match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 单点触控时
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_DRAG;
                    currentMatrix.set(iv_matrix.getImageMatrix());// 记录图片原来矩阵
                    startPoint.set(event.getX(), event.getY());
                    savedMatrix.set(matrix);
                    break;
                // 双点
                case MotionEvent.ACTION_POINTER_DOWN:
                    // 开始两点触控
                    mode = MODE_ZOOM;
                    startDis = distance(event);
                    oldDist = spacing(event);
                    oldRotation = rotation(event);
                    savedMatrix.set(matrix);
                    // A midpoint is taken only when the fingers are more than 10 pixels apart.
                    if (startDis > 10f) {
                        // 两点距离大于10，计算两点的中点
                        midPoint = mid(event);
                        currentMatrix.set(iv_matrix.getImageMatrix());// 记录图片原来矩阵
                    }
                    break;
                // Lifting either finger ends the gesture; the remaining finger does nothing until
                // a new first-finger down.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    mode = 0;
                    break;
                // 事件移动时
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_DRAG) {
                        // 拖动图片
                        float dx = event.getX() - startPoint.x;
                        float dy = event.getY() - startPoint.y;
                        // 将平移变化保存到矩阵（在原来的基础上移动）
                        matrix.set(currentMatrix);
                        matrix.postTranslate(dx, dy);
                    } else if (mode == MODE_ZOOM) {
                        matrix1.set(savedMatrix); // 恢复onTouch开始前的缩放状态
                        float newDist = spacing(event);
                        float newRotation = rotation(event);
                        // Example: fingers 200 px apart at 10 degrees moving to 300 px at 25
                        // degrees scale by 1.5 and rotate by 15 degrees around the midpoint.
                        float rotation = newRotation - oldRotation;
                        float scale = newDist / oldDist;
                        matrix1.postScale(scale, scale, midPoint.x, midPoint.y);
                        matrix1.postRotate(rotation, midPoint.x, midPoint.y);
                        matrixCheck = matrixCheck();
                        // A step that fails matrixCheck is dropped, and matrix keeps the last
                        // accepted transform.
                        if (matrixCheck == false) {
                            matrix.set(matrix1);
                        }
                    }
                    break;
            }
            // Returning true consumes the event, which keeps the moves and the up of the same
            // gesture coming to this listener.
            iv_matrix.setImageMatrix(matrix);
            return true;
        }

        /**
         * 两点的距离
         */
        private float distance(MotionEvent event) {
            // Uses pointer indexes 0 and 1, so it is valid only while two fingers are down;
            // spacing gives the same length, since the swapped signs cancel when squared.
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * 计算两点的中点
         */
        private PointF mid(MotionEvent event) {
            float midX = event.getX(1) + event.getX(0);
            float midY = event.getY(1) + event.getY(0);
            return new PointF(midX / 2, midY / 2);
        }

        /**
         * 触碰两点间距离
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * 取手势中心点
         */
        private void midPoint(PointF point, MotionEvent event) {
            // Same result as mid, written into the given point instead of a new one.
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * 取旋转角度
         */
        private float rotation(MotionEvent event) {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            // atan2 gives the angle of the line from the second finger to the first, between -180
            // and 180 degrees.
            double radians = Math.atan2(delta_y, delta_x);
            return (float) Math.toDegrees(radians);
        }

        /**
         * Returns true to reject matrix1 when the mapped image is too small, too large or lies
         * entirely in an outer third of the screen.
         */
        private boolean matrixCheck() {
            float[] f = new float[9];
            matrix1.getValues(f);
            // 图片4个顶点的坐标
            float x1 = f[0] * 0 + f[1] * 0 + f[2];
            float y1 = f[3] * 0 + f[4] * 0 + f[5];
            float x2 = f[0] * iv_matrix.getWidth() + f[1] * 0 + f[2];
            float y2 = f[3] * iv_matrix.getWidth() + f[4] * 0 + f[5];
            float x3 = f[0] * 0 + f[1] * iv_matrix.getHeight() + f[2];
            float y3 = f[3] * 0 + f[4] * iv_matrix.getHeight() + f[5];
            float x4 = f[0] * iv_matrix.getWidth() + f[1] * iv_matrix.getHeight() + f[2];
            float y4 = f[3] * iv_matrix.getWidth() + f[4] * iv_matrix.getHeight() + f[5];
            // 图片现宽度
            double width = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
            // 缩放比率判断
            if (width < ScreenUtils.getScreenWidth(SelectShowActivity.this) / 3 || width > ScreenUtils.getScreenWidth(SelectShowActivity.this) * 3) {
                return true;
            }
            // 出界判断
            if ((x1 < ScreenUtils.getScreenWidth(SelectShowActivity.this) / 3 && x2 < ScreenUtils.getScreenWidth(SelectShowActivity.this) / 3 && x3 < ScreenUtils.getScreenWidth(SelectShowActivity.this) / 3 && x4 < ScreenUtils.getScreenWidth(SelectShowActivity.this) / 3)
                    || (x1 > ScreenUtils.getScreenWidth(SelectShowActivity.this) * 2 / 3 && x2 > ScreenUtils.getScreenWidth(SelectShowActivity.this) * 2 / 3 && x3 > ScreenUtils.getScreenWidth(SelectShowActivity.this) * 2 / 3 && x4 > ScreenUtils.getScreenWidth(SelectShowActivity.this) * 2 / 3)
                    || (y1 < ScreenUtils.getScreenHeight(SelectShowActivity.this) / 3 && y2 < ScreenUtils.getScreenHeight(SelectShowActivity.this) / 3 && y3 < ScreenUtils.getScreenHeight(SelectShowActivity.this) / 3 && y4 < ScreenUtils.getScreenHeight(SelectShowActivity.this) / 3)
                    || (y1 > ScreenUtils.getScreenHeight(SelectShowActivity.this) * 2 / 3 && y2 > ScreenUtils.getScreenHeight(SelectShowActivity.this) * 2 / 3 && y3 > ScreenUtils.getScreenHeight(SelectShowActivity.this) * 2 / 3 && y4 > ScreenUtils.getScreenHeight(SelectShowActivity.this) * 2 / 3)) {
                return true;
            }
            return false;
        }
    }

}
