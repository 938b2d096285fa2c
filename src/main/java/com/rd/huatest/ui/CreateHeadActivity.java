/*
 * Decodes the image file named by the "path" extra, turns it upright, shows it in photoView, and
 * puts four tab fragments into a pager that the four tab labels switch between. Edits arrive as
 * broadcast actions that EditorReceiver applies to the preview bitmap, to the single drawable
 * sticker img or to the single text sticker text. Picking a VIP item needs a stored account whose
 * level is above zero; wxLogin creates that account from a WeChat authorization and a server
 * reply. Saving renders imgeAllFrame to a PNG, stores it and hands its path to DoneActivity.
 */
package com.rd.huatest.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rd.huatest.R;
import com.rd.huatest.adapter.IFragmentPagerAdapter;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.entity.GoodsModel;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.ui.base.BaseAppCompatActivity;
import com.rd.huatest.ui.fragment.HeadLvJingFragment;
import com.rd.huatest.ui.fragment.HeadMoBanFragment;
import com.rd.huatest.ui.fragment.HeadTieZhiTypeFragment;
import com.rd.huatest.ui.fragment.HeadZiTiFragment;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.Contast;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.MD5Utils;
import com.rd.huatest.util.SaveUtils;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;
import com.rd.huatest.view.IcInputDialog;
import com.rd.huatest.view.NoScrollViewPager;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo editor screen: shows the picked image under a StickerView and lets tab fragments send
 * template, sticker, font, filter and background changes back through local broadcasts handled by
 * EditorReceiver.
 */
public class CreateHeadActivity extends BaseAppCompatActivity implements View.OnClickListener {

    PhotoView photoView;
    StickerView stickerView;
    TextView saveText;
    RelativeLayout imgeAllFrame;
    ImageView iv_moban;
    TextView tv_moban;
    TextView tv_tiehi;
    TextView tv_ziti;
    TextView tv_lvjing;
    NoScrollViewPager vPager;
    /**
     * The current drawable sticker from the sticker tab. Each new one replaces it, and deleting it
     * on screen sets this field to null.
     */
    DrawableSticker img;
    String path;
    /**
     * The single text sticker. The first "addtext" broadcast creates it, and it is set to null
     * when deleted so that the next "addtext" builds a new one.
     */
    TextSticker text;
    private ArrayList<Fragment> fragmentsList;
    EditorReceiver editorReceiver;
    /**
     * Upright copy of the picked image, assigned only in onCreate. Each filter is computed from
     * it, and "clearfilter" shows it again.
     */
    Bitmap signal;
    /**
     * First stored Account row, or null when none exists. The VIP checks read its level, and
     * wxLogin creates or refills it.
     */
    Account account;
    DialogUtils dialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_head);
        ButterKnife.bind(this);
        dialogUtils = new DialogUtils(ctx);
        // Only the first Account row is used. The query runs twice: once for the size check and
        // once to fetch the row.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        tv_moban.setOnClickListener(this);
        tv_tiehi.setOnClickListener(this);
        tv_ziti.setOnClickListener(this);
        tv_lvjing.setOnClickListener(this);
        // Runs the onClick branch for the first label so it starts highlighted. The pager has no
        // adapter yet at this point, so page 0 is set again below, once the adapter exists.
        tv_moban.performClick();
        path = getIntent().getStringExtra("path").replace("file:///", "");
        // The unfiltered path is stored for the filter tab, which previews its filters on it.
        SharedPreferencesUtils.setParam(this, "orgianpic", path);
        Bitmap bm = BitmapFactory.decodeFile(path);
        // readPictureDegree gives the rotation recorded for the file. A nonzero value, for example
        // 90, goes into a Matrix, and createBitmap returns a rotated copy (filtered for smoother
        // pixels), so the photo shows upright.
        int degree = BitmapUtil.readPictureDegree(path);
        if (degree != 0) {//如果图片被旋转过，则旋转回来
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            signal = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } else {
            signal = bm;
        }
        photoView.setImageBitmap(signal);
        // Uses the default control icons and a white background. The view stays unlocked for
        // editing here, and savePicture locks it before rendering.
        stickerView.configDefaultIcons();
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // Compares identity, so only the field that held this exact sticker is cleared.
                // Later broadcasts then build or ignore the sticker instead of acting on one that
                // has been removed.
                if (sticker == text) {
                    text = null;
                }
                if (sticker == img) {
                    img = null;
                }
            }


            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // Only the text sticker can be edited by double tap. The dialog opens with its
                // current text. On confirm, the new content is set, resizeText recomputes the
                // sticker's size, and replace swaps the sticker in place before the view redraws.
                if (sticker == text) {
                    final IcInputDialog inputDialog = new IcInputDialog(ctx, R.style.CustomDialog);
                    inputDialog.setTitle("设置文本");
                    inputDialog.setMessage(text.getText());
                    inputDialog.setArgs(new boolean[]{true, true});
                    inputDialog.setBtnNames(new String[]{"确定", "取消"});
                    inputDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputDialog.dismiss();
                            text.setText(inputDialog.getContent());
                            text.resizeText();
                            stickerView.replace(text);
                            stickerView.invalidate();
                        }

                    });
                    inputDialog.show();
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's input field bring up the
                    // soft keyboard. It is done after show, once the dialog's window exists.
                    inputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

        });
        photoView.enable();
        fragmentsList = new ArrayList<Fragment>();
        // The adapter is built on the still-empty list. setFragments then gives it the four
        // fragments in pages 0 to 3, the same indices onClick uses for the labels.
        IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
        vPager.setAdapter(adapter);
        vPager.setCurrentItem(0);
        HeadMoBanFragment fragment1 = new HeadMoBanFragment();
        HeadTieZhiTypeFragment fragment2 = new HeadTieZhiTypeFragment();
        HeadZiTiFragment fragment3 = new HeadZiTiFragment();
        HeadLvJingFragment fragment4 = new HeadLvJingFragment();
        fragmentsList.add(fragment1);
        fragmentsList.add(fragment2);
        fragmentsList.add(fragment3);
        fragmentsList.add(fragment4);
        // Keeps all four pages alive off screen, so each fragment stays created while the user
        // switches tabs and can keep sending broadcasts.
        vPager.setOffscreenPageLimit(fragmentsList.size());
        adapter.setFragments(fragmentsList);
        // Registered last, after the views, the sticker listener and the signal bitmap exist,
        // because every broadcast action works on them.
        registerMessageReceiver();
    }

    public void backLastAC(View v) {
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Removes the highlight from all four tab labels. Each onClick branch calls this before
     * highlighting exactly one label.
     */
    private void setSelected() {
        tv_moban.setSelected(false);
        tv_tiehi.setSelected(false);
        tv_ziti.setSelected(false);
        tv_lvjing.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Each label maps to one page: tv_moban 0, tv_tiehi 1, tv_ziti 2, tv_lvjing 3. This is the
        // order in which onCreate added the fragments. Any other view id does nothing.
        switch (v.getId()) {
            case R.id.tv_moban:
                setSelected();
                tv_moban.setSelected(true);
                vPager.setCurrentItem(0);
                break;
            case R.id.tv_tiehi:
                setSelected();
                tv_tiehi.setSelected(true);
                vPager.setCurrentItem(1);
                break;
            case R.id.tv_ziti:
                setSelected();
                tv_ziti.setSelected(true);
                vPager.setCurrentItem(2);
                break;
            case R.id.tv_lvjing:
                setSelected();
                tv_lvjing.setSelected(true);
                vPager.setCurrentItem(3);
                break;
            default:
        }
    }

    /**
     * Handles the seven actions that registerMessageReceiver adds to its filter. It runs on the
     * main thread, so it changes views directly; an action with no branch has no effect.
     */
    public class EditorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For "uupdateinfo", the chosen item's image is loaded into iv_moban once it passes
            // the VIP gate.
            if ("uupdateinfo".equals(intent.getAction())) {
                GoodsModel info = (GoodsModel) intent.getSerializableExtra("info");
                try {
                    // VIP素材需要先登录并开通VIP
                    boolean accessFlag = false;
                    // VIP gate, repeated in the "addtiezhi" branch. For a VIP item (getVip() == 1)
                    // with no account, a dialog offering wxLogin is shown and the branch stops.
                    // With an account, access needs a level above zero; for example, level 0 leads
                    // to a dialog that opens BuyCountActivity. Non-VIP items always pass.
                    if (info.getVip() == 1) {
                        if (account == null) {
                            DialogUtils.ShowDialog(CreateHeadActivity.this, true, "您当前未登陆，是否点击进行微信授权登陆？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    wxLogin();
                                }
                            });
                            return;
                        }
                        if (account.getLevel() > 0) {
                            accessFlag = true;
                        }
                    } else {
                        accessFlag = true;
                    }
                    if (!accessFlag) {
                        DialogUtils.ShowDialog(ctx, true, "您当前未开通VIP服务，是否前往开通？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ctx, BuyCountActivity.class));
                            }
                        });
                        return;
                    }
                    // Glide loads the URL asynchronously and applies centerCrop; the resulting
                    // drawable reaches iv_moban only when this target's onResourceReady runs.
                    SimpleTarget target = new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            iv_moban.setImageDrawable(resource);
                        }
                    };
                    Glide.with(context).load(info.getHeadimgurl()).centerCrop()
                            .into(target);
                } catch (Exception e) {
                    LogUtils.e("er1:" + e.getMessage());
                }

            } else if ("addtiezhi".equals(intent.getAction())) {
                GoodsModel info = (GoodsModel) intent.getSerializableExtra("tizhi");
                try {
                    boolean accessFlag = false;
                    if (info.getVip() == 1) {
                        if (account == null) {
                            DialogUtils.ShowDialog(CreateHeadActivity.this, true, "您当前未登陆，是否点击进行微信授权登陆？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    wxLogin();
                                }
                            });
                            return;
                        }
                        if (account.getLevel() > 0) {
                            accessFlag = true;
                        }
                    } else {
                        accessFlag = true;
                    }
                    if (!accessFlag) {
                        DialogUtils.ShowDialog(ctx, true, "您当前未开通VIP服务，是否前往开通？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ctx, BuyCountActivity.class));
                            }
                        });
                        return;
                    }
                    SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The previous drawable sticker is removed before the new one is
                            // added, so img always refers to the latest sticker placed on the
                            // view.
                            stickerView.remove(img);
                            img = new DrawableSticker(resource);
                            stickerView.addSticker(img);
                        }
                    };
                    Glide.with(context).load(info.getHeadimgurl()).centerCrop()
                            .into(target);
                } catch (Exception e) {
                    LogUtils.e("er1:" + e.getMessage());
                }

            } else if ("addtext".equals(intent.getAction())) {
                GoodsModel info = (GoodsModel) intent.getSerializableExtra("font");
                // The font file is looked up by the item's nickname inside the assets "fonts/"
                // folder.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + info.getNickname());
                boolean isFirst = false;
                // The colour comes from the "fontcolor" preference and is green when unset, so a
                // new or restyled sticker uses the colour last stored.
                int fontcolor = (Integer) SharedPreferencesUtils.getParam(getActivity(), "fontcolor", Color.GREEN);
                // isFirst records whether text was just created. A new sticker is added to the
                // view, while an existing one is only restyled and redrawn, so repeated font picks
                // change one sticker rather than stacking copies.
                if (text == null) {
                    text = new TextSticker(getActivity());
                    text.setText("双击编辑");
                    isFirst = true;
                }
                text.setTextColor(fontcolor);
                text.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                text.setTypeface(typeface);
                text.resizeText();
                if (isFirst) {
                    stickerView.addSticker(text);
                } else {
                    stickerView.invalidate();
                }

            } else if ("updatefilter".equals(intent.getAction())) {

                // Filter id 0 is used when the extra is missing. The result is shown, but signal
                // itself is not replaced, so each filter is computed from signal rather than from
                // the bitmap shown before it.
                int filterid = intent.getIntExtra("filter", 0);
                Bitmap fs = Contast.getBit(filterid, MyApplication.getInstance(), signal);
                photoView.setImageBitmap(fs);

            } else if ("clearfilter".equals(intent.getAction())) {
                // Shows the unfiltered signal again, upright as onCreate rotated it.
                photoView.setImageBitmap(signal);
            } else if ("updatefontcolor".equals(intent.getAction())) {
                // Font colour and background changes apply only while a text sticker exists;
                // otherwise these broadcasts are ignored.
                if (text != null) {
                    int fontcolor = (Integer) SharedPreferencesUtils.getParam(getActivity(), "fontcolor", Color.GREEN);
                    text.setTextColor(fontcolor);
                    stickerView.invalidate();
                }

            } else if ("updatebackground".equals(intent.getAction())) {
                GoodsModel info = (GoodsModel) intent.getSerializableExtra("background");
                if (text != null) {
                    // getOneclass_id is used as a drawable resource id and becomes the text
                    // sticker's background.
                    text.setDrawable(ContextCompat.getDrawable(context, info.getOneclass_id()));
                    stickerView.invalidate();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered before the base class tears the
        // activity down.
        getActivity().unregisterReceiver(editorReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        editorReceiver = new EditorReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("uupdateinfo");
        filter.addAction("addtiezhi");
        filter.addAction("addtext");
        filter.addAction("updatefontcolor");
        filter.addAction("updatefilter");
        filter.addAction("updatebackground");
        filter.addAction("clearfilter");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, editorReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * On API 23 and above, the storage permission is explained in a toast and the picture is saved
     * at once when requestPermission returns true; otherwise saving waits for isPermissionGranted.
     * Below API 23 the permission is granted at install time, so the picture is saved directly.
     */
    public void saveImage(View view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存照片，没有该权限无法保存照片到设备上");
                if (requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePicture();
                }
            } else {
                savePicture();
            }
        } catch (Exception e) {
            ToastUtils.show(this, "文件存储（写）权限使用说明：\n用于保存照片，没有该权限无法保存照片到设备上");
            requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void isPermissionGranted(boolean isGranted, String permission) {
        // A denied permission leads to nothing further.
        if (isGranted) {
            savePicture();
        }
    }

    private void savePicture() {
        // The sticker view is locked before the whole imgeAllFrame container is rendered into one
        // bitmap.
        stickerView.setLocked(true);
        Bitmap frameBitmap = BitmapUtil.loadBitmapFromView(imgeAllFrame);
        // The name is the MD5 of the current milliseconds plus ".png", so saves made at different
        // milliseconds get different file names.
        String name = MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png";
        String filePath = CacheFileUtils.getSDImagePath(name);
        CacheFileUtils.saveBitmapToSdcard(filePath, frameBitmap);
        SaveUtils.saveImgToAlbum(ctx, name);
        Bundle mBundle = new Bundle();
        // DoneActivity receives the saved path under MainActivity.FILE_URI_FLAG. The editor then
        // finishes, so going back does not return to it.
        mBundle.putString(MainActivity.FILE_URI_FLAG, filePath);
        Intent jumpIntent = new Intent(CreateHeadActivity.this, DoneActivity.class);
        jumpIntent.putExtras(mBundle);
        startActivity(jumpIntent);
        finish();
    }

    /**
     * Any existing WeChat authorization is removed first, so that showUser goes through
     * authorization again and reports the current user.
     */
    private void wxLogin() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int actionType, HashMap<String, Object> hashMap) {
                try {
                    // The platform's stored data is read as JSON. openid, icon and nickname must
                    // all be present; a missing key throws a JSONException, which is only printed.
                    JSONObject object = new JSONObject(platform.getDb().exportData());
                    String openid = object.getString("openid");
                    String headimgurl = object.getString("icon");
                    String nickname = object.getString("nickname");
                    // Sends the WeChat identity and this device's id to the server. The reply is
                    // handled in the callback below.
                    new PayService().wxLogin(openid, headimgurl, nickname, Utils.getDeviceId(CreateHeadActivity.this), new ICStringCallback(CreateHeadActivity.this) {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            LogUtils.i(response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Code 0 means success. account is created if absent and filled
                                // from the reply, with missing fields defaulting to 0 or empty.
                                // All stored Account rows are deleted, an AppUtils.UPDATEINFO
                                // broadcast is sent, and this account is inserted, leaving the one
                                // row that onCreate reads.
                                if (object.getInt("code") == 0) {
                                    if (account == null) {
                                        account = new Account();
                                    }
                                    account.setId(object.optInt("id"));
                                    account.setUserid(object.optString("userid"));
                                    account.setLevel(object.optInt("level"));
                                    account.setVipendtime(object.optString("vipendtime"));
                                    account.setNickname(object.optString("nickname"));
                                    account.setHeadimgurl(object.optString("headimgurl"));
                                    DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                                    Intent intent = new Intent();
                                    intent.setAction(AppUtils.UPDATEINFO);
                                    sendBroadcast(intent);
                                    DatabaseManager.getInstance().insert(account);
                                }
                                // The server's msg is shown whether or not the login succeeded. A
                                // missing msg or a malformed reply is only logged.
                                ToastUtils.show(CreateHeadActivity.this, object.getString("msg"));
                            } catch (Exception e) {
                                LogUtils.i(e.getMessage());
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Authorization errors are only printed, and a cancel does nothing.
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Starts authorization and the user-info request; its outcome reaches the listener set
        // above.
        plat.showUser(null);
    }
}
