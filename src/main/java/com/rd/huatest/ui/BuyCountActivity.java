/*
 * Shows VIP membership plans fetched from the server, lets the user pick one plan and a payment
 * method, and starts payment through Alipay or WeChat. onCreate binds the views, loads any stored
 * Account, registers the WeChat API and a broadcast receiver, then calls loadList, which builds
 * one OpenVipView per plan and keeps the chosen index in check_position_jifen. Tapping ll_pay runs
 * a WeChat login that stores a fresh Account, or, once an account exists, calls pay. pay posts an
 * order and hands the reply either to the Alipay SDK on a worker thread or to the WeChat API. A
 * success reported through mHandler or the WXSUCCESS broadcast sets isupt and calls getData to
 * refresh the stored account, and leaving the screen then returns RESULT_OK.
 */
package com.rd.huatest.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.rd.huatest.R;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.entity.PayResult;
import com.rd.huatest.entity.VipEntity;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;
import com.rd.huatest.view.OpenVipView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCountActivity extends BaseActivity {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and must stay non-private
     * for the ViewBinder to assign them.
     */
    LinearLayout layoutList;
    TextView tvMoney;
    RadioGroup main_radiogroup;
    RelativeLayout rl_weixin;
    RelativeLayout rl_alipay;
    RadioButton radio_weixin;
    RadioButton radio_alipay;
    TextView tv_sm;
    /**
     * The first stored Account, or null when the table is empty; null makes the pay button offer
     * WeChat login instead of ordering.
     */
    Account account;
    /**
     * Plans in the order the server returned them; an index here matches the tag of the
     * OpenVipView at the same position in views.
     */
    List<VipEntity> viplist;
    WxPayReceiver wxPayReceiver;
    private DialogUtils dialogUtils;
    /**
     * Defaults to 0 and is moved during loadList to a plan whose tj is 1; pay ignores it when it
     * is out of range for viplist.
     */
    private int check_position_jifen = 0;//选中的套餐位置
    /**
     * Sent to postOrder and read again when the reply arrives to choose how that reply is parsed.
     */
    private int paytype = 1;//选择支付类型 1:支付宝 2:微信
    /**
     * Set after a payment reports success; on leaving, it makes the activity return RESULT_OK to
     * its caller.
     */
    private boolean isupt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycount);
        ButterKnife.bind(this);
        // Only the first Account row is used; with none, account stays null until WeChat login or
        // getData finds one.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        // Registers with the app id from Utils; pay later replaces api with a client built for the
        // appId the server returns.
        api = WXAPIFactory.createWXAPI(this, Utils.Appid, false);
        api.registerApp(Utils.Appid);
        // The two radio buttons and the rows around them are kept exclusive by hand: each click
        // checks one, unchecks the other and sets paytype to match.
        radio_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_weixin.setChecked(true);
                radio_alipay.setChecked(false);
                paytype = 2;
            }
        });
        radio_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_weixin.setChecked(false);
                radio_alipay.setChecked(true);
                paytype = 1;
            }
        });
        rl_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_weixin.setChecked(true);
                radio_alipay.setChecked(false);
                paytype = 2;
            }
        });
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_weixin.setChecked(false);
                radio_alipay.setChecked(true);
                paytype = 1;
            }
        });

        tv_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WebActivity with a fixed page passed as the "url" extra.
                startActivity(new Intent(BuyCountActivity.this, WebActivity.class).putExtra("url", "https://vipinfo.example/interface/act1?id=72"));
            }
        });

        // loadList is asynchronous; until its reply arrives, viplist is null and pay returns
        // without placing an order.
        loadList();
        registerMessageReceiver();
    }

    /**
     * 注册广播
     */
    public void registerMessageReceiver() {
        // Called once from onCreate; each call creates and registers a new receiver instance.
        wxPayReceiver = new WxPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Utils.WXSUCCESS);
        // RECEIVER_NOT_EXPORTED, defined from API 33, keeps other apps from delivering WXSUCCESS
        // to this receiver; older releases use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayReceiver, filter);
        }
    }

    private void loadList() {
        // On a request error only a toast is shown, and any list already on screen stays as it
        // was.
        new PayService().viplist(new ICStringCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(BuyCountActivity.this, "请求错误");
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    // Each entry must carry fee, content, tj, month and zk; a missing key or a
                    // wrong type throws into the catch below before any row is drawn, so the
                    // screen keeps its previous rows.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("list");
                    // An empty list leaves viplist, views and the layout unchanged.
                    if (jsonArray.length() > 0) {
                        viplist = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            VipEntity vipEntity = new VipEntity();
                            vipEntity.setFee(jsonArray.getJSONObject(i).getString("fee"));
                            vipEntity.setContent(jsonArray.getJSONObject(i).getString("content"));
                            vipEntity.setTj(jsonArray.getJSONObject(i).getInt("tj"));
                            vipEntity.setMonth(jsonArray.getJSONObject(i).getString("month"));
                            vipEntity.setZk(jsonArray.getJSONObject(i).getString("zk"));
                            // An entry with tj equal to 1 starts checked and, in the loop below,
                            // starts highlighted with its fee shown.
                            if (jsonArray.getJSONObject(i).getInt("tj") == 1) {
                                vipEntity.setCheck(true);
                            } else {
                                vipEntity.setCheck(false);
                            }
                            viplist.add(vipEntity);
                        }
                        // Old rows are cleared first so a repeated load doesn't add duplicates.
                        layoutList.removeAllViews();
                        views = new OpenVipView[viplist.size()];
                        for (int i = 0; i < viplist.size(); i++) {
                            final OpenVipView vip = new OpenVipView(BuyCountActivity.this);
                            vip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // The tag holds the plan index, which the click handler reads back
                            // into check_position_jifen.
                            vip.setTag(i);
                            vip.refreshView(viplist.get(i).getContent(), viplist.get(i).getFee(), viplist.get(i).getZk());
                            // Every row starts gray and a tj == 1 row then turns red. With tj
                            // values [0,1,1], rows 1 and 2 both show red, but index 2 is selected
                            // and its fee is in tvMoney because the last match wins. With no tj ==
                            // 1 entry, the index keeps its previous value (0 on the first load)
                            // and tvMoney is not set.
                            vip.setBackGroundGray();
                            if (viplist.get(i).getTj() == 1) {
                                check_position_jifen = i;
                                vip.setBackGroundRed();
                                tvMoney.setText(viplist.get(i).getFee());
                            }
                            layoutList.addView(vip);
                            views[i] = vip;
                        }
                        // Listeners are attached only after views is fully filled, because each
                        // click walks the whole array to reset the rows.
                        for (final OpenVipView view : views) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Single selection: take the index from the tag, turn every
                                    // row gray, mark the tapped one red and show its fee.
                                    check_position_jifen = (int) view.getTag();
                                    for (final OpenVipView mview : views) {
                                        mview.setBackGroundGray();
                                    }
                                    view.setBackGroundRed();
                                    tvMoney.setText(viplist.get(check_position_jifen).getFee());
                                }
                            });
                        }

                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Rows in the same order as viplist; null until the first non-empty load.
     */
    private OpenVipView[] views;

    /**
     * Receives clicks forwarded by the ViewBinder for ll_pay, iv_back and tv_money; tv_money
     * matches no case, so its clicks do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pay:
                // Without a stored account, the pay tap becomes a WeChat login prompt and returns,
                // so the user must tap pay again after logging in to place an order.
                if (account == null) {
                    DialogUtils.ShowDialog(this, true, "您当前未登陆，是否点击进行微信授权登陆？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                            if (wechat.isAuthValid()) {//如果已经登录了，则需要先移除授权
                                wechat.removeAccount(true);
                            }
                            // On completion, openid, icon and nickname are read from the
                            // platform's exported auth data and sent to wxLogin together with this
                            // device's id.
                            wechat.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform authplatform, int i, HashMap<String, Object> map) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(authplatform.getDb().exportData());
                                        String userid = jsonObject.getString("openid");
                                        String headimgurl = jsonObject.getString("icon");
                                        String nickname = jsonObject.getString("nickname");
                                        new PayService().wxLogin(userid, headimgurl, nickname, Utils.getDeviceId(BuyCountActivity.this), new ICStringCallback(BuyCountActivity.this) {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                super.onError(call, e);
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                super.onResponse(response);
                                                LogUtils.i(response);
                                                try {
                                                    JSONObject obj = new JSONObject(response);
                                                    // Only when code is 0 is a new Account built from
                                                    // the reply; the server's msg is toasted whatever
                                                    // the code.
                                                    if (obj.getInt("code") == 0) {
                                                        account = new Account();
                                                        account.setId(obj.optInt("id"));
                                                        account.setUserid(obj.optString("userid"));
                                                        account.setLevel(obj.optInt("level"));
                                                        account.setVipendtime(obj.optString("vipendtime"));//vip到期时间
                                                        account.setNickname(obj.optString("nickname"));//昵称
                                                        account.setHeadimgurl(obj.optString("headimgurl"));
                                                        // Delete-then-insert keeps one Account row, the row
                                                        // that onCreate and getData read as index 0.
                                                        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                                                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                                                        }
                                                        DatabaseManager.getInstance().insert(account);
                                                    }
                                                    ToastUtils.show(BuyCountActivity.this, obj.getString("msg"));
                                                } catch (Exception e) {
                                                    // A parse failure is only logged, and account keeps
                                                    // whatever value it had.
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
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                }
                            });
                            // showUser(null) starts the authorization flow, and its result arrives
                            // in the listener set above.
                            wechat.showUser(null);
                        }
                    });
                    return;
                }
                pay();
                break;
            case R.id.iv_back:
                // RESULT_OK, whose value is -1, tells the caller that the account may have changed
                // after a successful payment.
                if (isupt) {
                    setResult(-1);
                }
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * 支付
     *
     */
    private void pay() {
        // Returns silently before the list has loaded or when the index is out of range, e.g. 3
        // plans with check_position_jifen at 3.
        if (viplist == null || viplist.size() <= check_position_jifen) {
            return;
        }
        PayService payService = new PayService();
        String fee = viplist.get(check_position_jifen).getFee();
        // The fee string is sent as the amount and embedded in the description text. account is
        // non-null here because onViewClicked returns before calling pay when it is null.
        payService.postOrder("" + fee, "掌上装裱工VIP会员", "在android终端下单花费" + fee + "元购买掌上装裱工VIP会员", account.getUserid(), paytype, 3,
                new ICStringCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        ToastUtils.show(BuyCountActivity.this, "出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        LogUtils.e("re:" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success is the string "000"; any other code closes the progress HUD
                            // if present and toasts the reply's description.
                            if (json.getString("code").equals("000")) {
                                if (paytype == 1) {
                                    // An Alipay reply carries data as a JSON string whose
                                    // orderInfo is passed unchanged to PayTask.
                                    String data = json.getString("data");
                                    JSONObject dataJson = new JSONObject(data);
                                    final String orderInfo = dataJson.getString("orderInfo");
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // 构造PayTask 对象
                                            PayTask alipay = new PayTask(BuyCountActivity.this);
                                            // 调用支付接口，获取支付结果
                                            Map<String, String> result = alipay.payV2(orderInfo, true);
                                            // payV2 blocks until the Alipay flow ends, so its
                                            // result map goes back to the main thread through
                                            // mHandler with what set to 0.
                                            Message msg = new Message();
                                            msg.what = 0;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    // A WeChat reply nests JSON strings twice: message holds
                                    // result and object, and object holds the fields copied into
                                    // PayReq.
                                    JSONObject messageJson = new JSONObject(json.getString("message"));
                                    PayReq req = new PayReq();
                                    JSONObject result = new JSONObject(messageJson.getString("object"));
                                    // A result other than 0 sends nothing to WeChat and shows no
                                    // message.
                                    if (messageJson.optInt("result") == 0) {

                                        req.appId = result.optString("appId"); // 公众号appid
                                        req.partnerId = result.optString("mch_id"); // 商户号
                                        req.prepayId = result.optString("prepay_id"); //  微信服务器返回预支付交易会话ID
                                        req.packageValue = "Sign=WXPay"; // 扩展字段(暂填写固定值Sign=WXPay)
                                        req.nonceStr = result.optString("nonceStr"); //  随机字符串
                                        req.timeStamp = result.optString("timeStamp"); //  时间戳
                                        req.sign = result.optString("paySign"); // 签名
                                        //向微信支付平台注册app
                                        api = WXAPIFactory.createWXAPI(BuyCountActivity.this, result.optString("appId"), false);
                                        api.registerApp(result.optString("appId"));
                                        // sendReq only hands the request to WeChat. This screen
                                        // learns of success solely through the WXSUCCESS broadcast
                                        // that WxPayReceiver handles.
                                        api.sendReq(req);
                                        if (dialogUtils != null) {
                                            dialogUtils.closeProgressHUD();
                                        }
                                    }
                                }
                            } else {
                                if (dialogUtils != null) {
                                    dialogUtils.closeProgressHUD();
                                }
                                ToastUtils.show(BuyCountActivity.this, json.getString("description"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, the
     * main thread. The pay thread's result is therefore handled where toasts and view work are
     * allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 返回的状态码为 9000，支付成功，其他状态码表示支付失败。
                     */

                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // On success, isupt is set so that leaving returns RESULT_OK, and getData
                    // pulls the updated account from the server.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(BuyCountActivity.this, "支付成功");
                        isupt = true;
                        getData();
                    } else {
                        ToastUtils.show(BuyCountActivity.this, "支付失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Replaced in pay by a client registered for the appId the server returns.
     */
    private IWXAPI api;

    /**
     * Inner, not static, so it can show a dialog on this activity and set isupt.
     */
    public class WxPayReceiver extends BroadcastReceiver {
        public WxPayReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utils.WXSUCCESS.equals(intent.getAction())) {
                // The account refresh runs only when the user taps the dialog's button, not when
                // the broadcast arrives.
                DialogUtils.ShowDialog(BuyCountActivity.this, "支付成功，因充值并非实时到账，故支付成功后若未即时更新状态，请重新打开app查看最新状态！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isupt = true;
                        getData();
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as iv_back: it returns RESULT_OK when a payment succeeded and
        // finishes through AppManager.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isupt) {
                setResult(-1);
            }
            AppManager.getAppManager().finishActivity(this);
            // Returning false without calling super skips the default back handling, because the
            // activity is already being finished.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-reads the stored account, posts it to wxLogin to fetch current values such as level and
     * VIP end time, and on code 0 rewrites the stored row and broadcasts AppUtils.UPDATEINFO.
     */
    private void getData() {
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        // With no stored or in-memory account there is nothing to refresh.
        if (account == null) {
            return;
        }
        new PayService().wxLogin(account.getUserid(), account.getHeadimgurl(), account.getNickname(), Utils.getDeviceId(this), new ICStringCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 0) {
                        // The same Account object is updated in place, so the field and the stored
                        // row end up holding the same values.
                        account.setId(obj.optInt("id"));
                        account.setUserid(obj.optString("userid"));
                        account.setLevel(obj.optInt("level"));
                        account.setVipendtime(obj.optString("vipendtime"));//vip到期时间
                        account.setNickname(obj.optString("nickname"));//昵称
                        account.setHeadimgurl(obj.optString("headimgurl"));
                        // The table is cleared here and the updated account is inserted only after
                        // UPDATEINFO is sent, leaving a single row.
                        DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));

                        Intent it = new Intent();
                        it.setAction(AppUtils.UPDATEINFO);
                        sendBroadcast(it);
                        DatabaseManager.getInstance().insert(account);
                    }
                } catch (Exception e) {
                    LogUtils.i(e.getMessage());
                }
            }
        });
    }
}
