/*
 * Shows a picture inside a chosen frame and paper, and lets the user switch between frame, paper,
 * paper-width and colour panels. onCreate binds the views and checks storage permission; initData
 * runs only once permission is held, either directly or from onRequestPermissionsResult. A single
 * ChooseSeniorAdapter is reused: switchMode loads the list for the current mode, and the item
 * listener reads the static mode to decide which selection on fiv_frame to change. The three seek
 * bars re-filter fiv_frame's final picture through PhotoEnhance. Submit hands that picture to a
 * background task, which writes a PNG and then opens DoneActivity.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.adapter.ChooseSeniorAdapter;
import com.rd.huatest.entity.ChooseSeniorVO;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DataConstants;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.MD5Utils;
import com.rd.huatest.util.PhotoEnhance;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;
import com.rd.huatest.view.FrameSeniorImageView;
import com.rd.huatest.view.HorizontalListView;
import com.xw.repo.BubbleSeekBar;

import java.io.IOException;
import java.util.List;

/**
 * Implementing View.OnClickListener lets the six toolbar views share one onClick that dispatches
 * by view id.
 */
public class MountMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are filled by the generated ViewBinder when ButterKnife.bind runs. They stay
     * package-visible because the binder assigns them directly, and they are null before binding.
     */
    FrameSeniorImageView fiv_frame;
    ImageView           iv_paper;
    ImageView           iv_frame;
    ImageView           iv_cut;
    ImageView           iv_color;
    TableLayout         tone_sub_menu;
    BubbleSeekBar       saturationSeekBar;
    BubbleSeekBar       brightnessSeekBar;
    BubbleSeekBar       contrastSeekBar;
    ImageView           iv_back;
    TextView            submit;
    HorizontalListView  hlv_list;

    //对话框帮助类
    DialogUtils dialogUtils;
    private String                               path;
    /**
     * The three option lists come from DataConstants and are indexed by the tapped position; the
     * item listener clears and sets the chosen flags on their entries.
     */
    private List<ChooseSeniorVO> frameResources;
    private List<ChooseSeniorVO> paperResources;
    private List<ChooseSeniorVO> paperWidths;
    /**
     * Created on first use in switchMode and reused for every mode; only its data set is swapped.
     */
    ChooseSeniorAdapter                          adapter;
    /**
     * Replaced with a new PhotoEnhance on every seek bar change.
     */
    private PhotoEnhance                         pe;

    /**
     * Bundle key under which the saved file path is passed to DoneActivity.
     */
    public static           String FILE_URI_FLAG = "mFileUri";
    /**
     * This is static, so the current panel code (1001 paper, 1002 frame, 1003 width) is shared by
     * every instance of this activity; only switchMode writes it.
     */
    public static           int    mode;
    /**
     * These selections belong to this instance, so each one starts with the first frame and paper
     * shown. framePosition starts at -1 so the first tap on any frame counts as a change.
     */
    private int    framePosition = -1;
    /**
     * Starts at 0, matching the paper passed to setmPic, so a first tap on paper 0 leaves the
     * paper unchanged.
     */
    private int    paperPosition;
    /**
     * Starts at -1 even though the width shown first is entry 2, so the first tap on any width,
     * including 2, calls updatePaperWidth.
     */
    private int    paperWidthPosition                = -1;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        //绑定视图
        setContentView( R.layout.activity_mount_main );
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind( this );
        // The tone menu starts hidden; only the colour button shows it.
        tone_sub_menu.setVisibility( View.GONE );
        // 检查有没有文件存取权
        int permissionCheck =
                PermissionChecker.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE );
        // Below API 23 storage permission is granted at install time, so data loads at once.
        if ( Build.VERSION.SDK_INT < 23 ) {
            initData();
        } else {
            // When permission is denied, the request goes out with code 200 and initData is
            // deferred to onRequestPermissionsResult; the return stops it from running now.
            if ( permissionCheck == PermissionChecker.PERMISSION_DENIED ) {
                // 没有权限，申请需要的权限
                requestPermissions( new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        200 );
                ToastUtils.show( this , "文件存储（读）权限使用说明：\n"
                        + "用于读取设备上照片，没有该权限无法读取设备上的照片" );
                return;
            }
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode , String[] permissions , int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode , permissions , grantResults );
        // An empty result, as when the request is interrupted, is left unanswered.
        if ( requestCode == 200 && grantResults.length > 0
                && permissions[ 0 ].equals( Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
            // 拒绝即grantResults[0] = -1，允许即grantResults[0] = 0
            if ( grantResults[ 0 ] != PackageManager.PERMISSION_DENIED ) {
                // Permission was granted, so the setup skipped in onCreate runs now.
                initData();
            } else {
                // Guards shouldShowRequestPermissionRationale, which exists only from API 23.
                if ( Build.VERSION.SDK_INT >= 23 ) {
                    // rationale names the permission for both dialogs. In the never-ask branch
                    // grantResults[0] is already PERMISSION_DENIED, so its ternary also passes
                    // rationale.
                    String rationale = "文件的（读）权限";
                    // 如果本次操作第一次拒绝后这里将会返回true，提示用户启动一个自定义UI，解释下权限的用处
                    if ( shouldShowRequestPermissionRationale( Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                        DialogUtils.ShowRemainDialog( this , true ,
                                "保存照片需要以下权限（否则无法保存照片）：" , rationale , null );
                    }
                    else {
                        // 如果之前拒绝权限的时候选择了"禁止后不再询问"，这里将会进入该分支
                        DialogUtils.ShowRemainDialog( this , false ,
                                "您已拒绝以下权限，暂时无法保存照片，请前往设置->应用管理->权限管理 中开启" ,
                                grantResults[ 0 ] != PackageManager.PERMISSION_DENIED ? "" : rationale , null );
                    }
                }
            }
        }
    }

    private void initData() {
        DataConstants.picUri = path = this.getIntent().getStringExtra( "path" ).replace( "file:///" , "" );
        // The save task shows and closes its progress HUD through this helper, so it must exist
        // before submit is tapped.
        dialogUtils = new DialogUtils( this );
        //取得相框data
        frameResources = DataConstants.getFrames();
        // If loading the paper list throws IOException, the stack trace is printed and setup
        // carries on.
        try {
            //取得相纸data
            paperResources = DataConstants.getBgs();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        //取得相纸的宽度data
        paperWidths = DataConstants.getPagerWidths();
        //初始化HorizontalListView
        switchMode( 1002 );
        // switchMode must run first because it creates adapter; it also sets mode to 1002, so the
        // list opens on frames.
        hlv_list.setAdapter( adapter );
        // One listener serves all three list panels, and the static mode picks which list the
        // tapped position indexes.
        hlv_list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView < ? > parent , View view , int position ,
                    long id ) {
                if ( mode == 1002 ) {
                    // A repeat tap on the current frame is ignored. Otherwise every frame flag is
                    // cleared, the view is redrawn with the new frame and the current paper, and
                    // then the new frame is marked, so exactly one frame is flagged.
                    if ( framePosition != position ) {
                        framePosition = position;
                        for ( ChooseSeniorVO resources : frameResources ) {
                            resources.setFrameIsChoose( false );
                        }
                        ChooseSeniorVO frameBean = frameResources.get( position );
                        ChooseSeniorVO backgroundBean = paperResources.get( paperPosition );
                        fiv_frame.updateFrame( frameBean , backgroundBean );
                        frameBean.setFrameIsChoose( true );
                    }
                }
                // This is a separate if from the frame test, but mode holds a single value, so at
                // most one branch runs.
                if ( mode == 1001 ) {
                    if ( paperPosition != position ) {
                        paperPosition = position;
                        for ( ChooseSeniorVO resources : paperResources ) {
                            resources.setPaperIsChoose( false );
                        }
                        ChooseSeniorVO beanPaper = paperResources.get( position );
                        // Only the paper changes; the frame on display is kept.
                        fiv_frame.updatePaper( beanPaper );
                        beanPaper.setPaperIsChoose( true );
                    }
                }
                else if ( mode == 1003 ) {
                    if ( paperWidthPosition != position ) {
                        paperWidthPosition = position;
                        for ( ChooseSeniorVO resources : paperWidths ) {
                            resources.setPaparWidthIsChoose( false );
                        }
                        ChooseSeniorVO paperWidthBean = paperWidths.get( position );
                        // Only the width value of the chosen entry reaches the view.
                        fiv_frame.updatePaperWidth( paperWidthBean.getWidth() );
                        paperWidthBean.setPaparWidthIsChoose( true );
                    }
                }
                // After any tap, even a repeat that changed nothing, all three bars return to 128.
                saturationSeekBar.setProgress( 128 );
                brightnessSeekBar.setProgress( 128 );
                contrastSeekBar.setProgress( 128 );
                // Refreshes the list so the new chosen flags show.
                if ( adapter != null ) {
                    adapter.notifyDataSetChanged();
                }
            }
        } );
        // All six buttons route to onClick.
        iv_frame.setOnClickListener( this );
        iv_paper.setOnClickListener( this );
        iv_cut.setOnClickListener( this );
        iv_color.setOnClickListener( this );
        submit.setOnClickListener( this );
        iv_back.setOnClickListener( this );
        //设置照片地址，相框背景相纸宽度
        fiv_frame.setmPic( DataConstants.picUri , frameResources.get( 0 ) ,
                paperResources.get( 0 ) , paperWidths.get( 2 ).getWidth() );
        // The picture opens with frame 0, paper 0 and the width of entry 2. The seek bar listeners
        // are attached only once fiv_frame reports the load finished, so no filter runs before a
        // final picture exists.
        fiv_frame.setOnLoadFinishListener( new FrameSeniorImageView.OnLoadFinishListener() {
            @Override
            public void OnLoadFinish() {
                //设置色彩空间
                saturationSeekBar.setOnProgressChangedListener( new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat , boolean fromUser ) {
                        // Each change starts from a fresh PhotoEnhance over the current final
                        // picture and applies only saturation. Brightness and contrast follow the
                        // same path with their own setter and handleImage modes 1 and 2.
                        pe = new PhotoEnhance( fiv_frame.getmFinalPic() );
                        pe.setSaturation( progress );
                        // 饱和度处理模式
                        int mode1 = 0;
                        Bitmap bitmap = pe.handleImage( mode1 );
                        fiv_frame.setImage( bitmap );
                    }

                    // The release and final callbacks do nothing; all the work happens on each
                    // progress change.
                    @Override
                    public void getProgressOnActionUp(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat ) {

                    }

                    @Override
                    public void getProgressOnFinally(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat , boolean fromUser ) {

                    }
                } );
                //设置明度
                brightnessSeekBar.setOnProgressChangedListener( new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat , boolean fromUser ) {
                        pe = new PhotoEnhance( fiv_frame.getmFinalPic() );
                        pe.setBrightness( progress );
                        // 明度处理模式
                        int mode1 = 1;
                        Bitmap bitmap = pe.handleImage( mode1 );
                        fiv_frame.setImage( bitmap );
                    }

                    @Override
                    public void getProgressOnActionUp(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat ) {

                    }

                    @Override
                    public void getProgressOnFinally(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat , boolean fromUser ) {

                    }
                } );
                //设置对比度
                contrastSeekBar.setOnProgressChangedListener( new BubbleSeekBar.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat , boolean fromUser ) {
                        pe = new PhotoEnhance( fiv_frame.getmFinalPic() );
                        pe.setContrast( progress );
                        // 对比度处理模式
                        int mode1 = 2;
                        Bitmap bitmap = pe.handleImage( mode1 );
                        fiv_frame.setImage( bitmap );
                    }

                    @Override
                    public void getProgressOnActionUp(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat ) {

                    }

                    @Override
                    public void getProgressOnFinally(
                            BubbleSeekBar bubbleSeekBar , int progress , float progressFloat , boolean fromUser ) {

                    }
                } );
            }
        } );
    }

    /**
     * Stores the panel code in the static mode, creates the adapter on first use, and loads the
     * matching list under the same code. Any other code only updates mode and leaves the list as
     * it was.
     */
    private void switchMode(int mode) {
        MountMainActivity.mode = mode;
        if ( adapter == null ) {
            adapter = new ChooseSeniorAdapter( this );
        }
        switch ( mode ) {
            case 1001:
                adapter.setDatas( paperResources , 1001 );
                adapter.notifyDataSetChanged();
                break;
            case 1002:
                adapter.setDatas( frameResources , 1002 );
                adapter.notifyDataSetChanged();
                break;
            case 1003:
                adapter.setDatas( paperWidths , 1003 );
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick( View v ) {
        // A click is handled only when Utils.isFastClick() returns true; otherwise nothing
        // happens.
        if (Utils.isFastClick()) {
            switch ( v.getId() ) {
                // Each of the three list panels shows the list, hides the tone menu, highlights
                // its own icon and resets the others, then loads its list via switchMode.
                case R.id.iv_paper:
                    hlv_list.setVisibility( View.VISIBLE );
                    tone_sub_menu.setVisibility( View.GONE );
                    iv_frame.setImageResource( R.mipmap.i_frame );
                    iv_paper.setImageResource( R.mipmap.i_paper_select );
                    iv_cut.setImageResource( R.mipmap.i_distance );
                    iv_color.setImageResource( R.mipmap.i_color );
                    switchMode( 1001 );
                    break;
                case R.id.iv_frame:
                    hlv_list.setVisibility( View.VISIBLE );
                    tone_sub_menu.setVisibility( View.GONE );
                    iv_frame.setImageResource( R.mipmap.i_frame_select );
                    iv_paper.setImageResource( R.mipmap.i_paper );
                    iv_cut.setImageResource( R.mipmap.i_distance );
                    iv_color.setImageResource( R.mipmap.i_color );
                    switchMode( 1002 );
                    break;
                case R.id.iv_cut:
                    hlv_list.setVisibility( View.VISIBLE );
                    tone_sub_menu.setVisibility( View.GONE );
                    iv_frame.setImageResource( R.mipmap.i_frame );
                    iv_paper.setImageResource( R.mipmap.i_paper );
                    iv_cut.setImageResource( R.mipmap.i_distance_select );
                    iv_color.setImageResource( R.mipmap.i_color );
                    switchMode( 1003 );
                    break;
                // Colour does not call switchMode, so mode keeps the last list panel's code while
                // the list is hidden.
                case R.id.iv_color:
                    iv_frame.setImageResource( R.mipmap.i_frame );
                    iv_paper.setImageResource( R.mipmap.i_paper );
                    iv_cut.setImageResource( R.mipmap.i_distance );
                    iv_color.setImageResource( R.mipmap.i_color_select );
                    hlv_list.setVisibility( View.GONE );
                    tone_sub_menu.setVisibility( View.VISIBLE );
                    break;
                // Saves whatever fiv_frame's final picture is at tap time; the task then finishes
                // this activity.
                case R.id.submit:
                    //回到done界面
                    task.execute( fiv_frame.getmFinalPic() );
                    break;
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    }

    /**
     * This is a single task instance per activity. An AsyncTask instance runs only once, and
     * onPostExecute finishes the activity afterwards.
     */
    AsyncTask< Bitmap, String, String > task = new AsyncTask< Bitmap, String, String >() {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work; dialogUtils was set in initData.
            dialogUtils.showProgressHUD( "正在保存图片……" );
        }

        @Override
        protected String doInBackground( Bitmap... params ) {
            // The file is named by the MD5 of the current time in milliseconds plus .png. The full
            // path from CacheFileUtils is returned, while gallery registration uses the short
            // name.
            String shortName = MD5Utils.md5( String.valueOf( System.currentTimeMillis() ) ) + ".png";
            String filename = CacheFileUtils.getSDImagePath( shortName );
            CacheFileUtils.saveBitmapToSdcard( filename , params[ 0 ] );
            BitmapUtil.galleryAddPic( MountMainActivity.this , shortName );
            return filename;
        }

        @Override
        protected void onPostExecute( String filename ) {
            // Back on the UI thread, this closes the HUD, passes the saved path to DoneActivity
            // under FILE_URI_FLAG, and closes this screen.
            dialogUtils.closeProgressHUD();
            Bundle bundle = new Bundle();
            bundle.putString(FILE_URI_FLAG,filename);
            turnToNextActivity(DoneActivity.class,bundle);
            finish();
        }
    };
}
