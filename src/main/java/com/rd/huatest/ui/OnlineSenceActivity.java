/*
 * Shows a grid of scenes fetched from the server and, for a logged-in VIP user, returns the chosen
 * scene to the calling activity. onCreate reads the first stored Account and starts loadStyle. The
 * response is parsed into SenceEntity tiles, which fill the grid adapter, and only then is the
 * save button enabled. Pressing save checks login and then level: with no account it offers WeChat
 * login through wxLogin, and with level 0 it opens BuyCountActivity. Both of those paths refresh
 * the shared account field when they finish, and wxLogin keeps the database at one Account row by
 * deleting all rows before inserting.
 */
package com.rd.huatest.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.rd.huatest.R;
import com.rd.huatest.adapter.SenceGridAdapter;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.entity.SenceEntity;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;
import com.rd.huatest.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSenceActivity extends BaseActivity implements View.OnClickListener {
    ImageButton ib_back_button;

    MyGridView gv_style;
    /**
     * Stays null until loadStyle parses a response; the save listener is attached only after it is
     * set, so a save click always finds an adapter.
     */
    SenceGridAdapter adapter;

    /**
     * Null means not logged in, and level 0 means no VIP; it is loaded in onCreate, reloaded in
     * onActivityResult and filled in place by wxLogin.
     */
    Account account;
    TextView save;
    DialogUtils dialogUtils;
    private String yizhang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinesence);
        ButterKnife.bind(this);
        // The first stored row is treated as the current user; with an empty table account stays
        // null and save will offer login.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
            account= DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        dialogUtils=new DialogUtils(this);
        ib_back_button.setOnClickListener(this);

        // The load is asynchronous, so the grid is empty and save has no listener until the
        // response arrives.
        loadStyle();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_button:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.save:
              // Login is checked before VIP level; each early return leaves the activity open
              // without setting a result.
              if (account==null){
                  DialogUtils.ShowDialog(OnlineSenceActivity.this, true, "您当前未登陆，是否点击进行微信授权登陆？", new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // A successful login fills account in place, so the next save press
                          // passes this check without reopening the activity.
                          wxLogin();
                      }
                  });
                  return;
              }else if (account.getLevel()==0){
                  DialogUtils.ShowDialog(OnlineSenceActivity.this, true, "该模块仅限VIP用户使用，是否开通VIP？", new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // Request code 1 is matched in onActivityResult, which reloads the
                          // account after the purchase screen returns.
                          startActivityForResult(new Intent(OnlineSenceActivity.this,BuyCountActivity.class),1);
                      }
                  });
                  return;
              }
                try{
                    // An empty selection shows a prompt to choose a scene and keeps the activity
                    // open; a null selection list skips this check and reaches the catch below.
                    if (adapter!=null&&adapter.getSel()!=null&&adapter.getSel().size()<=0){
                        ToastUtils.show(OnlineSenceActivity.this, "请选择场景");
                        return;
                    }
                    // Only the first selected item is returned, under the key "sence", and finish
                    // hands RESULT_OK back to the caller.
                    setResult(RESULT_OK,new Intent().putExtra("sence", adapter.getSel().get(0)));
                    finish();
                }catch (Exception e){
                    ToastUtils.show(OnlineSenceActivity.this, getResources().getString(R.string.SaveFail));
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the account; after a cancel the old level-0 account remains and
        // save keeps asking for VIP.
        if (requestCode==1&&resultCode==RESULT_OK){
            if (DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
                account= DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            }
        }
    }
    private void loadStyle() {
        PayService service = new PayService();
        service.loadSence(new ICStringCallback(this) {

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
                    int state = jsonObject.getInt("status");
                    // Status 0 is treated as success; any other status leaves the grid empty with
                    // no message.
                    if (state == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // getJSONArray throws JSONException for a missing key rather than
                        // returning null, so a missing "data" ends in the catch and its no-data
                        // toast.
                        if (jsonArray != null) {
                            List<SenceEntity> data = new ArrayList<>();
                            // Groups are flattened into one list in order, for example two groups
                            // holding 3 and 2 sources give 5 tiles.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                JSONArray jsonArray1 = jsonObject1.getJSONArray("sourceList");
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    SenceEntity senceEntity = new SenceEntity();
                                    senceEntity.setSourceName(jsonArray1.getJSONObject(j).getString("sourceName"));
                                    senceEntity.setSourceUrl(jsonArray1.getJSONObject(j).getString("sourceUrl"));
                                    senceEntity.setThumbnailUrl(jsonArray1.getJSONObject(j).getString("thumbnailUrl"));
                                    // Only the first position entry is used; an empty position
                                    // list throws, and the whole load is abandoned in the catch.
                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j).getJSONArray("sourceWorksPositionDTOList").getJSONObject(0);
                                    senceEntity.setWidth(jsonObject2.getInt("width"));
                                    senceEntity.setHeight(jsonObject2.getInt("height"));
                                    senceEntity.setXcoordinate(jsonObject2.getInt("xcoordinate"));
                                    senceEntity.setYcoordinate(jsonObject2.getInt("ycoordinate"));
                                    data.add(senceEntity);
                                }
                            }
                            // The adapter is built only after every entry parsed, so a partly
                            // parsed list is never shown.
                            adapter = new SenceGridAdapter(OnlineSenceActivity.this, data);
                            gv_style.setAdapter(adapter);
                            // Save becomes clickable only here, which is what guarantees adapter
                            // is non-null in onClick.
                            save.setOnClickListener(OnlineSenceActivity.this);
                        }
                    }
                } catch (Exception ex) {
                    // Any parse failure logs the message and shows the no-data toast; the grid and
                    // save stay inactive.
                    LogUtils.e("er:" + ex.getMessage());
                    ToastUtils.show(OnlineSenceActivity.this, "暂无数据");
                }
            }

        });
    }

    private void wxLogin(){
        // The listener must be set before showUser below, because the authorization result is
        // delivered only to it.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                try {

                    // exportData gives the authorized user's stored fields as JSON; a missing
                    // openid, icon or nickname throws JSONException, and login silently stops.
                    JSONObject jsonObject = new JSONObject(platform.getDb().exportData());

                    String openid = jsonObject.getString("openid");
                    String icon = jsonObject.getString("icon");
                    String nickname = jsonObject.getString("nickname");
                    PayService payService = new PayService();
                    // The server login call sends the WeChat openid, avatar and nickname together
                    // with this device's id.
                    payService.wxLogin(openid, icon, nickname, Utils.getDeviceId(OnlineSenceActivity.this), new ICStringCallback(OnlineSenceActivity.this) {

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
                                int code = jsonObject.getInt("code");
                                // Code 0 is success; for any other code the account is left
                                // untouched and only the server message is shown.
                                if (code == 0) {
                                    // first login: no stored account yet
                                    if (account == null) {
                                        account = new Account();
                                    }
                                    // optInt and optString return 0 or an empty string for missing
                                    // keys, so an absent level reads as 0 and save keeps asking
                                    // for VIP.
                                    account.setId(jsonObject.optInt("id"));
                                    account.setUserid(jsonObject.optString("userid"));
                                    account.setLevel(jsonObject.optInt("level"));
                                    account.setVipendtime(jsonObject.optString("vipendtime"));
                                    account.setNickname(jsonObject.optString("nickname"));
                                    account.setHeadimgurl(jsonObject.optString("headimgurl"));
                                    // All stored accounts are deleted before the insert below,
                                    // keeping the single row that onCreate and onActivityResult
                                    // read with get(0).
                                    DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                                    Intent intent=new Intent();
                                    intent.setAction(AppUtils.UPDATEINFO);
                                    // The UPDATEINFO broadcast lets other screens know the user
                                    // info changed.
                                    sendBroadcast(intent);
                                    DatabaseManager.getInstance().insert(account);
                                }
                                // The message is shown for both success and failure; a missing
                                // "msg" throws and is only logged.
                                ToastUtils.show(OnlineSenceActivity.this, jsonObject.getString("msg"));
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
                // Authorization errors are only printed, and the user sees no message.
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        // Starts WeChat authorization; the outcome arrives asynchronously in the listener above.
        plat.showUser(null);
    }
}
