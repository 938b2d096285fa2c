/*
 * Lets the user pick a frame style, a paper, a width and a height for a picture, then saves the
 * rendered result. The image path arrives in the intent, and FrameZhouImageView draws it with the
 * current choices. The tab buttons set the static mode to frame styles (1002), papers (1001) or
 * size (1003). switchMode refills the two horizontal lists for that mode, and the list click
 * handlers read mode to decide which ChooseVO2 list a tap selects. A selection clears the choose
 * flag on every entry of its list, sets the flag on the tapped entry, pushes the value into the
 * frame view and refreshes the adapter. Saving runs in an AsyncTask that hands the file path to
 * DoneActivity and finishes this screen.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lvfq.pickerview.OptionsPickerView;
import com.rd.huatest.R;
import com.rd.huatest.adapter.ChooseAdapter2;
import com.rd.huatest.entity.ChooseVO2;
import com.rd.huatest.entity.ProvinceBean;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.Contast;
import com.rd.huatest.util.DensityUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.MD5Utils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.view.FrameZhouImageView;
import com.rd.huatest.view.HorizontalListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: ReelMainActivity
 * @Description: 卷轴主界面
 */
public class ReelMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which the saved file path is passed to DoneActivity.
     */
    public static String FILE_URI_FLAG = "mFileUri";
    /**
     * These fields are package-private rather than private so the generated ViewBinder can assign
     * them directly. All are null until ButterKnife.bind runs in onCreate.
     */
    FrameZhouImageView fiv_frame;
    ImageView iv_paper;
    ImageView iv_zhustyle;
    ImageView iv_cut;
    ImageView iv_rotating;
    ImageView iv_back;
    TextView submit;
    HorizontalListView hlv_list;
    HorizontalListView hlv_list2;
    TextView tv_hint;
    RelativeLayout rl_up;
    RelativeLayout rl_lr;
    private String path;
    /**
     * Filled from Contast.getBgs. If that call throws IOException, the field is never assigned.
     */
    private List<ChooseVO2> paperResources;
    /**
     * Both lists are loaded from Contast.getPagerWidths, and entries in both are read through
     * getWidth.
     */
    private List<ChooseVO2> paperWidths, paperHeight;
    private List<ChooseVO2> frameResources;
    /**
     * These selection indexes belong to this instance, so each one starts with the first style and
     * paper shown. -1 means nothing is chosen yet.
     */
    private int paperPosition = 0;//选中了第几张
    /**
     * Starting at -1 means the first tap on any frame row, row 0 included, is handled as a change.
     */
    private int framePosition = -1;//选中了第几框
    private int paperWidthPosition = -1;//选中了第几宽
    private int paperHeightPosition = -1;//选中了第几高
    /**
     * Static, so one value is shared by every instance of this activity. It holds 1001 for paper,
     * 1002 for frame style or 1003 for size, as set by switchMode.
     */
    public static int mode = 0; // 按钮模式
    /**
     * adapter feeds hlv_list with whatever the current mode lists; adapter2 only ever holds
     * heights.
     */
    ChooseAdapter2 adapter, adapter2;
    DialogUtils dialogUtils;
    /**
     * width and height start at 2 and are used as the picker's default rows. After a choice they
     * hold the chosen entry's width value instead.
     */
    int width = 2;
    int height = 2;
    OptionsPickerView pvOptions;
    /**
     * Rows for both picker columns; each row's text parses as an integer.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reel_main);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path").replace("file:///", "");
        Contast.picUri = path;

        dialogUtils = new DialogUtils(this);
        frameResources = Contast.getZhou();
        // If getBgs throws, the error is only printed.
        try {
            paperResources = Contast.getBgs();
        } catch (IOException e) {
            e.printStackTrace();
        }
        paperWidths = Contast.getPagerWidths();
        paperHeight = Contast.getPagerWidths();

        options1Items = Contast.getPagerWidths2();
        // Must run after bind because it changes view visibility and size, and before setAdapter
        // because it creates both adapters. It opens the screen in frame-style mode.
        switchMode(1002);
        initData();

        hlv_list.setAdapter(adapter);
        hlv_list2.setAdapter(adapter2);
        hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the branch for the current mode runs. For example, in mode 1001 a tap at
                // position 3 selects paperResources.get(3).
                if (mode == 1002) {
                    // Tapping the row that is already chosen changes nothing, although the adapter
                    // below is still refreshed.
                    if (framePosition != position) {
                        framePosition = position;
                        for (ChooseVO2 vo : frameResources) {
                            vo.setFrameIsChoose(false);
                        }
                        ChooseVO2 vo = frameResources.get(position);
                        ChooseVO2 vop = paperResources.get(paperPosition);
                        // The frame is redrawn together with the current paper, so changing the
                        // style keeps the chosen paper.
                        fiv_frame.updateFrame(vo, vop);//改变框
                        vo.setFrameIsChoose(true);
                    }
                }
                if (mode == 1001) {
                    if (paperPosition != position) {
                        paperPosition = position;
                        for (ChooseVO2 vo : paperResources) {
                            vo.setPaperIsChoose(false);
                        }
                        ChooseVO2 vop = paperResources.get(position);
                        fiv_frame.updatePaper(vop);
                        vop.setPaperIsChoose(true);
                    }
                } else if (mode == 1003) {
                    if (paperWidthPosition != position) {
                        paperWidthPosition = position;
                        for (ChooseVO2 vo : paperWidths) {
                            vo.setPaparWidthIsChoose(false);
                        }
                        ChooseVO2 vo = paperWidths.get(position);
                        fiv_frame.updatePaperWidth(vo.getWidth());
                        // width now holds the preset's width value. rl_up is reset to the
                        // unselected look, so the picker box no longer shows a custom size.
                        width = vo.getWidth();
                        vo.setPaparWidthIsChoose(true);
                        rl_up.setBackgroundResource(R.drawable.pic_unselect);
                    }

                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        hlv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This second list is only visible in mode 1003, so taps in the other modes are
                // ignored.
                if (mode == 1003) {
                    if (paperHeightPosition != position) {
                        paperHeightPosition = position;
                        for (ChooseVO2 vo : paperHeight) {
                            // Height entries reuse the width choose flag; adapter2 receives type
                            // code 1004 in switchMode.
                            vo.setPaparWidthIsChoose(false);
                        }
                        ChooseVO2 vo = paperHeight.get(position);
                        fiv_frame.updatePaperHeight(vo.getWidth());
                        height = vo.getWidth();
                        rl_lr.setBackgroundResource(R.drawable.pic_unselect);
                        vo.setPaparWidthIsChoose(true);
                    }
                }
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
            }
        });
        iv_rotating.setOnClickListener(this);
        iv_zhustyle.setOnClickListener(this);
        iv_paper.setOnClickListener(this);
        iv_cut.setOnClickListener(this);
        submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_lr.setOnClickListener(this);
        rl_up.setOnClickListener(this);
    }

    /**
     * Gives the frame view its first state from the picture path and the first frame and paper
     * entries. It is called once from onCreate, after the lists are loaded.
     */
    private void initData() {
        // paperWidths.get(2) is the default width preset, the same row the picker shows first
        // (width = 2).
        fiv_frame.setmPic(Contast.picUri, frameResources.get(0), paperResources.get(0), paperWidths.get(2).getWidth());
    }

    /**
     * 在显示隐藏
     */
    private void switchMode(int newmode) {
        // mode is set before the lists are refilled, so the click handlers already see the new
        // mode. The adapters are created on first use and then reused; only their data and type
        // code change.
        mode = newmode;

        if (adapter == null)
            adapter = new ChooseAdapter2(this);
        if (adapter2 == null)
            adapter2 = new ChooseAdapter2(this);

        switch (newmode) {

            case 1002:
                rl_up.setVisibility(View.GONE);
                rl_lr.setVisibility(View.GONE);
                tv_hint.setVisibility(View.GONE);
                // Frame and paper modes use a single 90dp list and hide the size controls and
                // hint.
                ViewGroup.LayoutParams lpss = hlv_list.getLayoutParams();
                lpss.height = DensityUtils.dp2px(this, 90);
                hlv_list.setLayoutParams(lpss);
                hlv_list2.setVisibility(View.GONE);
                adapter.setDatas(frameResources, 1002);
                adapter.notifyDataSetChanged();
                break;

            case 1001:
                rl_up.setVisibility(View.GONE);
                rl_lr.setVisibility(View.GONE);
                tv_hint.setVisibility(View.GONE);
                ViewGroup.LayoutParams lpp = hlv_list.getLayoutParams();
                lpp.height = DensityUtils.dp2px(this, 90);
                hlv_list.setLayoutParams(lpp);
                hlv_list2.setVisibility(View.GONE);
                adapter.setDatas(paperResources, 1001);
                adapter.notifyDataSetChanged();
                break;
            case 1003:
                rl_up.setVisibility(View.VISIBLE);
                rl_lr.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp2 = hlv_list.getLayoutParams();
                lp2.height = DensityUtils.dp2px(this, 45);
                hlv_list.setLayoutParams(lp2);
                // hlv_list2 receives the same LayoutParams object as hlv_list, so both lists are
                // 45dp high.
                hlv_list2.setLayoutParams(lp2);
                hlv_list2.setVisibility(View.VISIBLE);
                // The second list shows heights with type code 1004, and the first shows widths
                // with 1003.
                adapter2.setDatas(paperHeight, 1004);
                adapter2.notifyDataSetChanged();
                adapter.setDatas(paperWidths, 1003);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_rotating:
                // The next value is passed on as is; this method does no wrapping.
                int nextType = fiv_frame.getGua_type() + 1;
                fiv_frame.updateGuaType(nextType);
                break;

            case R.id.iv_zhustyle:
                // Each tab button sets the three icons so that only the tapped one shows its
                // pressed image, then switches the list mode.
                iv_zhustyle.setImageResource(R.mipmap.button_style_press);
                iv_paper.setImageResource(R.mipmap.i_paper);
                iv_cut.setImageResource(R.mipmap.i_distance);
                switchMode(1002);
                break;

            case R.id.iv_paper:
                iv_zhustyle.setImageResource(R.mipmap.button_style);
                iv_paper.setImageResource(R.mipmap.i_paper_select);
                iv_cut.setImageResource(R.mipmap.i_distance);
                switchMode(1001);
                break;

            case R.id.iv_cut:
                iv_zhustyle.setImageResource(R.mipmap.button_style);
                iv_paper.setImageResource(R.mipmap.i_paper);
                iv_cut.setImageResource(R.mipmap.i_distance_select);
                switchMode(1003);
                break;

            case R.id.submit:
                try {
                    // From API 23 the explanation toast is shown first. If requestPermission
                    // returns true, the save starts at once; otherwise isPermissionGranted starts
                    // it when the result arrives.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存图片到设备上，没有该权限无法保存图片到设备上");
                        if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            task.execute(fiv_frame.getmFinalPic());
                        }
                    } else {
                        task.execute(fiv_frame.getmFinalPic());
                    }
                } catch (Exception e) {
                    ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存图片到设备上，没有该权限无法保存图片到设备上");
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                break;
            case R.id.rl_lr:
            case R.id.rl_up:
                //条件选择器
                pvOptions = new OptionsPickerView(ReelMainActivity.this);

                //两级联动：左右 | 上下
                pvOptions.setPicker(options1Items, options1Items);
                pvOptions.setTitle("左右 | 上下");
                //设置是否循环滚动
                pvOptions.setCyclic(true);
                //设置默认选中项
                pvOptions.setSelectOptions(width, height);
                //监听确定选择按钮
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The value is the picker text minus one. Text 3 gives 2, which is below 4
                        // and so selects paperWidths.get(2). Text 6 gives 5, which selects no
                        // preset and marks rl_up with pic_select2 instead. Values 0 to 3 need
                        // paperWidths and paperHeight to hold at least four entries each.
                        width = Integer.parseInt(options1Items.get(options1).getPickerViewText()) - 1;
                        height = Integer.parseInt(options1Items.get(option2).getPickerViewText()) - 1;
                        if (width < 4) {
                            paperWidthPosition = width;
                            for (ChooseVO2 vo : paperWidths) {
                                vo.setPaparWidthIsChoose(false);
                            }
                            ChooseVO2 vo = paperWidths.get(paperWidthPosition);
                            fiv_frame.updatePaperWidth(vo.getWidth());
                            // width now holds the preset's width value, which the next picker uses
                            // as its starting row.
                            width = vo.getWidth();
                            vo.setPaparWidthIsChoose(true);
                            adapter.notifyDataSetChanged();
                            rl_up.setBackgroundResource(R.drawable.pic_unselect);
                        } else {
                            rl_up.setBackgroundResource(R.drawable.pic_select2);
                            for (ChooseVO2 vo : paperWidths) {
                                vo.setPaparWidthIsChoose(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (height < 4) {
                            paperHeightPosition = height;
                            for (ChooseVO2 vo : paperHeight) {
                                vo.setPaparWidthIsChoose(false);
                            }
                            ChooseVO2 vo = paperHeight.get(paperHeightPosition);
                            fiv_frame.updatePaperHeight(vo.getWidth());
                            height = vo.getWidth();
                            vo.setPaparWidthIsChoose(true);
                            adapter2.notifyDataSetChanged();
                            rl_lr.setBackgroundResource(R.drawable.pic_unselect);
                        } else {
                            rl_lr.setBackgroundResource(R.drawable.pic_select);
                            for (ChooseVO2 vo : paperHeight) {
                                vo.setPaparWidthIsChoose(false);
                            }
                            adapter2.notifyDataSetChanged();
                        }
                        // These calls run after the preset branches, so the frame view always ends
                        // up with the picker text minus one for both sides, whichever branch ran.
                        fiv_frame.updatePaperWidth(Integer.parseInt(options1Items.get(options1).getPickerViewText()) - 1);
                        fiv_frame.updatePaperHeight(Integer.parseInt(options1Items.get(option2).getPickerViewText()) - 1);
                    }
                });
                pvOptions.show();

                break;

            default:
                break;
        }
    }

    /**
     * A single AsyncTask instance, and an AsyncTask can execute only once. onPostExecute finishes
     * the activity after that one save.
     */
    AsyncTask<Bitmap, String, String> task = new AsyncTask<Bitmap, String, String>() {
        @Override
        protected void onPreExecute() {
            dialogUtils.showProgressHUD("正在保存图片……");
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // The file name is the MD5 of the current time in milliseconds, plus .png. It is
            // turned into a full path, the bitmap is written there, and the file is registered
            // with the gallery.
            String fileName = MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png";
            String filePath = CacheFileUtils.getSDImagePath(fileName);
            CacheFileUtils.saveBitmapToSdcard(filePath, params[0]);
            BitmapUtil.galleryAddPic(ReelMainActivity.this, fileName);
            return filePath;
        }

        @Override
        protected void onPostExecute(String result) {
            // 关闭加载提示
            dialogUtils.closeProgressHUD();

            // 已完成界面

            Bundle bs = new Bundle();
            // DoneActivity receives the saved path under FILE_URI_FLAG. This screen then finishes,
            // which removes it from the back stack.
            bs.putString(FILE_URI_FLAG, result);
            turnToNextActivity(DoneActivity.class, bs);
            finish();
        }
    };

    /**
     * Permission-result hook. Only a grant starts the save, using the same rendered bitmap that
     * submit uses.
     */
    @Override
    public void isPermissionGranted(boolean isGranted, String permission) {
        if (isGranted) {
            task.execute(fiv_frame.getmFinalPic());
        }
    }
}
