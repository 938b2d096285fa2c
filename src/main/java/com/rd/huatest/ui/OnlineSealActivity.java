/*
 * Shows a paged two-column grid of styles fetched from a server, lets the user type text and pick
 * a style, and asks the server to generate an image from them. It can then save that image to the
 * device. onCreate sets up pull-to-refresh and calls getData(0). The first successful list
 * response builds the grid and only then attaches the create and save click handlers. postCreate
 * stores the returned image URL in yizhang and reveals the save button. Saving runs
 * SaveOnlineImageTask on that URL, returns the file path to the caller as the activity result, and
 * finishes. Creating requires a stored account with a nonzero level; without one, the user is
 * offered WeChat login or the purchase screen.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rd.huatest.R;
import com.rd.huatest.adapter.Style3GridAdapter;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.entity.Style1Entity;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.task.SaveOnlineImageTask;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ScreenUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;
import com.rd.huatest.view.GridSpacingItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the back, save and create views by switching on their view id.
 */
public class OnlineSealActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ib_back_button)
    ImageButton ib_back_button;
    @Bind(R.id.edit_input)
    EditText edit_input;
    @Bind(R.id.save)
    RelativeLayout save;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.create)
    RelativeLayout create;
    @Bind(R.id.lv_oranList)
    RecyclerView lv_oranList;
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Image URL taken from a successful postCreate response; it stays null until then, and the
     * save branch refuses to run while it is null or empty.
     */
    private String yizhang;
    /**
     * First stored Account row, or null when none is stored; wxLogin fills it in after a
     * successful login, and the create branch checks it before posting.
     */
    Account account;

    /**
     * Stays null until the first successful list response; postCreate treats null as no style
     * selected.
     */
    Style3GridAdapter adapter;
    DialogUtils dialogUtils;

    /**
     * Server page number used by getData. It is reset to 1 for a reload and incremented before
     * each next-page request.
     */
    int currentPage = 1;
    /**
     * The same list instance is handed to the adapter, so getData mutates it in place and then
     * calls notifyDataSetChanged to redraw the grid.
     */
    List<Style1Entity> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineseal);
        // Binding must follow setContentView so the @Bind fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        // Queries all Account rows and keeps the first, leaving account null when the table is
        // empty.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        dialogUtils = new DialogUtils(this);
        // Only the back button is wired here. create and save get their listeners after the first
        // successful list load, so tapping them earlier does nothing.
        ib_back_button.setOnClickListener(this);

        //下拉刷新
        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);

        // The header is both the header view and a UI handler, so it draws the pull progress and
        // the refreshing state.
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // Pinning the content keeps the grid in place while the header is pulled down over it.
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A pull reloads from page 1; getData's onAfter calls refreshComplete to end the
                // animation.
                getData(0);
            }
        });
        getData(0); //获取数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_button: //返回
                AppManager.getAppManager().finishActivity(OnlineSealActivity.this);
                break;
            case R.id.save: //保存图片
                try {
                    // Nothing can be saved until postCreate has stored an image URL.
                    if(yizhang==null||yizhang.equals("")){
                        DialogUtils.ShowDialog(OnlineSealActivity.this, getResources().getString(R.string.EnterErr3));
                        return;
                    }
                    // From Android M the write permission is requested at runtime. When
                    // requestPermission returns true the task starts here; isPermissionGranted
                    // below starts the same task when a grant arrives by callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ToastUtils.show(OnlineSealActivity.this,"文件存储（写）权限使用说明：\n用于保存图片到设备上，没有该权限无法保存图片到设备上");
                        boolean flag = requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (flag) {
                            SaveOnlineImageTask saveImageTask = new SaveOnlineImageTask(OnlineSealActivity.this);
                            saveImageTask.setOnSaveImageSuccessListener(new SaveOnlineImageTask.OnSaveImageSuccessListener() {
                                @Override
                                public void OnSaveImageSuccess(String path) {
                                    // The caller receives the saved path under the "file" extra
                                    // with RESULT_OK, and the activity then closes.
                                    Intent data = new Intent().putExtra("file", path);
                                    setResult(Activity.RESULT_OK, data);
                                    OnlineSealActivity.this.finish();
                                }
                            });
                            saveImageTask.execute(yizhang);
                        }
                    } else {
                        SaveOnlineImageTask saveImageTask = new SaveOnlineImageTask(OnlineSealActivity.this);
                        saveImageTask.setOnSaveImageSuccessListener(new SaveOnlineImageTask.OnSaveImageSuccessListener() {
                            @Override
                            public void OnSaveImageSuccess(String path) {
                                Intent data = new Intent().putExtra("file", path);
                                setResult(Activity.RESULT_OK, data);
                                OnlineSealActivity.this.finish();
                            }
                        });
                        //执行保存图片的异步任务
                        saveImageTask.execute(yizhang);
                    }
                } catch (Exception e) {
                    // This only covers exceptions thrown while building or starting the task, not
                    // failures inside its background work.
                    DialogUtils.ShowDialog(OnlineSealActivity.this, getResources().getString(R.string.SaveFail));
                }
                break;
            case R.id.create: //立即创建

                // Creation is gated twice. No account leads to a WeChat login prompt, and level 0
                // leads to a VIP prompt that opens BuyCountActivity with request code 1.
                if (account == null) {
                    DialogUtils.ShowDialog(OnlineSealActivity.this, true, "您当前未登陆，是否点击进行微信授权登陆？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wxLogin();
                        }
                    });
                    return;
                }
                if (account.getLevel() == 0) {
                    DialogUtils.ShowDialog(OnlineSealActivity.this, true, "该模块仅限VIP用户使用，是否开通VIP？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(OnlineSealActivity.this, BuyCountActivity.class), 1);
                        }
                    });
                    return;
                }

                postCreate();
                break;
        }
    }

    @Override
    public void isPermissionGranted(boolean granted, String permission) {
        super.isPermissionGranted(granted, permission);
        if (granted) {
            SaveOnlineImageTask saveImageTask = new SaveOnlineImageTask(OnlineSealActivity.this);
            saveImageTask.setOnSaveImageSuccessListener(new SaveOnlineImageTask.OnSaveImageSuccessListener() {
                @Override
                public void OnSaveImageSuccess(String path) {
                    Intent data = new Intent().putExtra("file", path);
                    setResult(Activity.RESULT_OK, data);
                    OnlineSealActivity.this.finish();
                }
            });
            saveImageTask.execute(yizhang);
        }
    }

    /**
     * Needs non-blank trimmed text and at least one selected grid item. Only the first selected
     * entity's sid is sent with the text.
     */
    private void postCreate() {
        String content = edit_input.getText().toString().trim();
        if (content == null || content.equals("")) {
            ToastUtils.show(OnlineSealActivity.this, "请输入内容");
            return;
        } else if (adapter == null) {
            ToastUtils.show(OnlineSealActivity.this, "请选择类型");
            return;
        } else if (adapter.getSel().size() <= 0) {
            ToastUtils.show(OnlineSealActivity.this, "请选择类型");
            return;
        }
        // The progress HUD is closed in onAfter rather than in onResponse, so it is also dismissed
        // on the error path.
        dialogUtils.showProgressHUD("正在提交……");
        new PayService().postCreate(adapter.getSel().get(0).getSid(), content, new ICStringCallback(OnlineSealActivity.this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialogUtils.closeProgressHUD();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 0 means "data" holds the generated image URL. Any other code means
                    // "data" holds a message, which is shown as a toast.
                    if (jsonObject.getInt("code") == 0) {
                        String url = jsonObject.getString("data");
                        yizhang = url;
                        // The image is requested as a square whose side is the screen width, for
                        // example 1080×1080 on a screen 1080 pixels wide.
                        Glide.with(OnlineSealActivity.this).load(url)
                                .error(R.mipmap.ic_default)
                                .placeholder(R.mipmap.ic_default)
                                .override(ScreenUtils.getScreenWidth(OnlineSealActivity.this), ScreenUtils.getScreenWidth(OnlineSealActivity.this))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageView);
                        // The save button appears only after a URL has been stored, matching the
                        // check in the save branch.
                        save.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(OnlineSealActivity.this, jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    LogUtils.e("er:" + e.getMessage());
                    // A malformed response, or a missing "code" or "data", ends up here with a
                    // generic no-data toast.
                    ToastUtils.show(OnlineSealActivity.this, "暂无数据");
                }
            }
        });

    }

    /**
     * id 0 reloads from page 1 and replaces items; any other id fetches the next page and
     * appends it to items.
     */
    private void getData(final int id) {
        // With id 0 a loading HUD is shown and paging restarts at 1. Any other id moves to the
        // next page, for example from 2 to 3.
        if (id == 0) {
            showProgressHUD("正在加载列表....");
            currentPage = 1;
        } else {
            currentPage++;
        }
        new PayService().loadStyle2New(currentPage, new ICStringCallback(OnlineSealActivity.this) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
                OnlineSealActivity.this.closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After the callback reports a successful re-login, the list is reloaded from page
                // 1.
                getData(0);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                OnlineSealActivity.this.closeProgressHUD();
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString turns a numeric 0 into "0", so the comparison matches whether the
                    // server sends the code as a number or as a string.
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        // Old items are cleared only after a successful reload response, so a
                        // failed reload leaves the previous grid on screen.
                        if (id == 0) items.removeAll(items);
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Each element needs id, picurl, sid and title. A missing key throws
                        // JSONException, and the whole page then falls into the data-error toast.
                        if (array.length() > 0) {
                            mPtrFrame.setVisibility(View.VISIBLE);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                Style1Entity entity = new Style1Entity();
                                entity.setId(object.getString("id"));
                                entity.setPicurl(object.getString("picurl"));
                                entity.setSid(object.getString("sid"));
                                entity.setTitle(object.getString("title"));
                                items.add(entity);
                            }
                        } else {
                            // An empty first page hides the list. An empty later page, such as
                            // page 4 after three full pages, leaves the grid visible.
                            if (currentPage == 1) {
                                mPtrFrame.setVisibility(View.GONE);
                            }
                        }
                        if (adapter == null) {
                            // The first load builds the grid, its spacing and scroll listener once;
                            // later loads, reloads included, refresh the same adapter.
                            final GridLayoutManager layoutManage = new GridLayoutManager(OnlineSealActivity.this, 2);
                            lv_oranList.setLayoutManager(layoutManage);
                            lv_oranList.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
                            lv_oranList.setFocusableInTouchMode(false);
                            adapter = new Style3GridAdapter(OnlineSealActivity.this, items);
                            lv_oranList.setAdapter(adapter);
                            lv_oranList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    // Loads the next page when the adapter's last position is
                                    // visible and the last child's bottom edge equals the
                                    // RecyclerView's bottom. With 10 items, lastVisibleItem must
                                    // be 9.
                                    int lastVisibleItem = layoutManage.findLastVisibleItemPosition();//获取最后一个可见的ItemPosition
                                    int totalItemCount = layoutManage.getItemCount();
                                    // 最后一项可见且已滑到底部时加载下一页
                                    View lastVisibleItemView = layoutManage.getChildAt(layoutManage.getChildCount() - 1);
                                    // With no children attached, for example an empty grid, there
                                    // is nothing to measure, so the handler returns.
                                    if (lastVisibleItemView == null) {
                                        return;
                                    }
                                    int lastItemViewBottom = lastVisibleItemView.getBottom();//最后一个视图的bottom
                                    int recyclerBottom = recyclerView.getBottom();//recyclerView的底部
                                    if (lastVisibleItem == (totalItemCount - 1) && lastItemViewBottom == recyclerBottom) {
                                        // Each scroll event that meets the condition requests
                                        // another page through getData(1), which appends to items.
                                        getData(1);
                                    }
                                }
                            });
                            // Attaching the listeners here ties create and save to the existence
                            // of the grid and its adapter.
                            create.setOnClickListener(OnlineSealActivity.this);
                            save.setOnClickListener(OnlineSealActivity.this);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    ToastUtils.show(OnlineSealActivity.this, OnlineSealActivity.this.getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * Authorizes through ShareSDK's WeChat platform. showUser triggers authorization and a profile
     * fetch, and onComplete then receives the platform.
     */
    private void wxLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                try {
                    // The openid, avatar and nickname come from the platform's exported local
                    // data. Together with the device id they are sent to the server's login
                    // endpoint.
                    JSONObject jsonObject = new JSONObject(platform.getDb().exportData());
                    String openid = jsonObject.getString("openid");
                    String avatar = jsonObject.getString("icon");
                    String name = jsonObject.getString("nickname");

                    new PayService().wxLogin(openid, avatar, name, Utils.getDeviceId(OnlineSealActivity.this), new ICStringCallback(OnlineSealActivity.this) {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            LogUtils.i(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // On code 0 the account fields are filled from the response. All
                                // stored Account rows are then deleted, an UPDATEINFO broadcast is
                                // sent, and the new account is inserted as the only row.
                                if (jsonObject.getInt("code") == 0) {
                                    // 未登录时还没有本地账号
                                    if (account == null) {
                                        account = new Account();
                                    }
                                    account.setId(jsonObject.optInt("id"));
                                    account.setUserid(jsonObject.optString("userid"));
                                    account.setLevel(jsonObject.optInt("level"));
                                    account.setVipendtime(jsonObject.optString("vipendtime"));
                                    account.setNickname(jsonObject.optString("nickname"));
                                    account.setHeadimgurl(jsonObject.optString("headimgurl"));
                                    DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                                    Intent intent = new Intent();
                                    intent.setAction(AppUtils.UPDATEINFO);
                                    sendBroadcast(intent);
                                    DatabaseManager.getInstance().insert(account);
                                }
                                // The server's "msg" is shown whatever the code, so failures are
                                // reported through the same toast.
                                ToastUtils.show(OnlineSealActivity.this, jsonObject.getString("msg"));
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
                // Authorization errors are only printed, and cancellation is ignored, so the user
                // gets no feedback in either case.
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // Passing null requests the authorized user's own profile.
        wechat.showUser(null);

    }


}
