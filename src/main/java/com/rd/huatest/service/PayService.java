/*
 * Sends the app's payment, login, feedback and list requests, each asynchronously with a callback
 * supplied by the caller. getPrepayid and checkIsPay build name/val lists and go through
 * BaseService.postMeth, which adds channel and timestamp. publishInfo posts a multipart form using
 * its own OkHttpClient. The remaining methods use OkHttpUtils.post() form params with
 * "from"="android" and a 5000 ms connect timeout. URLs come from prjBaseDomain, prjBaseUrl,
 * newBaseUrl or fixed absolute addresses.
 */
package com.rd.huatest.service;

import com.rd.huatest.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PayService extends BaseService {
    /**
     * 获取支付单号
     *
     * @param totalAmount
     * @param title
     * @param body
     * @param payType
     * @param shopType
     * @param userid
     * @param callback
     */
    public void getPrepayid(String totalAmount, String title, String body, int payType, int shopType, String userid, ICStringCallback callback) {
        // Builds the six name/val entries that postMeth expects; postMeth adds channel and
        // timestamp after them.
        List<HashMap<String, String>> hp = new ArrayList<>();
        HashMap<String, String> kmap = new HashMap<String, String>();
        kmap.put("name", "userid");
        // Concatenating with "" turns a null userid into the text "null" instead of failing.
        kmap.put("val", userid + "");
        hp.add(kmap);
        HashMap<String, String> nmap = new HashMap<String, String>();
        nmap.put("name", "total_amount");
        nmap.put("val", totalAmount + "");
        hp.add(nmap);
        HashMap<String, String> gmap = new HashMap<String, String>();
        gmap.put("name", "title");
        // Single-argument URLEncoder.encode uses the platform default charset. title and body are
        // encoded here because postMeth joins values into the body as given, so a space becomes +
        // and & becomes %26.
        gmap.put("val", URLEncoder.encode(title));
        hp.add(gmap);

        HashMap<String, String> jmap = new HashMap<String, String>();
        jmap.put("name", "body");
        jmap.put("val", URLEncoder.encode(body));
        hp.add(jmap);
        HashMap<String, String> pmap = new HashMap<String, String>();
        pmap.put("name", "paytype");
        pmap.put("val", payType + "");
        hp.add(pmap);
        HashMap<String, String> sfmap = new HashMap<String, String>();
        sfmap.put("name", "shoptype");
        sfmap.put("val", shopType + "");
        hp.add(sfmap);
        // The URL is already absolute, so postMeth does not add the newBaseUrl prefix again.
        String url = getNewBaseUrl() + "/argapppay";
        postMeth(hp, url, callback);
    }

    /**
     * Sends only userid to checkIsPay through postMeth; a null userid becomes "null".
     */
    public void checkIsPay(String userid, ICStringCallback callback) {
        List<HashMap<String, String>> hp = new ArrayList<>();
        HashMap<String, String> kmap = new HashMap<String, String>();
        kmap.put("name", "userid");
        kmap.put("val", "" + userid);
        hp.add(kmap);
        String url = getNewBaseUrl() + "/checkIsPay";
        postMeth(hp, url, callback);
    }

    /**
     * 上传表单参数和文件
     *
     * @param params
     * @param files
     * @param url
     * @param callback
     * @throws IOException
     */
    public void publishInfo(Map<String, String> params, Map<String, File> files, String url, IcFileCallback callback) throws IOException {
        // Creates a new client with default settings on each call, so the 5000 ms timeout used
        // elsewhere is not set here.
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);

        // A null params map or files map is skipped, so either part may be left out.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestBody.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> filesEntry : files.entrySet()) {
                // Each file becomes a part named by its map key, with the file's own name as the
                // filename. Every part is typed image/png whatever the file's extension.
                requestBody.addFormDataPart(filesEntry.getKey(), filesEntry.getValue().getName(),
                        RequestBody.create(MediaType.parse("image/png"), filesEntry.getValue()));
            }
        }
        MultipartBody multipartBody = requestBody.build();
        // url is used as given, without the newBaseUrl prefixing that postMeth does.
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();
        // enqueue runs the call off the calling thread and reports to the callback, which must
        // therefore be an okhttp3 Callback.
        okHttpClient.newCall(request)
                .enqueue(callback);
    }

    /**
     * 反馈
     *
     * @param content
     * @param userid
     * @param stringCallback
     */
    public void feedback(String content, String userid, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Posts to a fixed absolute feedback address, with the app version from
        // Utils.getAppVersionName().
        OkHttpUtils.post()
                .url("http://feedback-server.example/changehair/interface/feedback")
                .addParams("userid", userid)
                .addParams("backcontent", content)
                .addParams("version", Utils.getAppVersionName())
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


    /**
     * 检查支付
     *
     * @param stringCallback
     */
    public void checkPay(ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Sends only version and from to a fixed absolute address; no user id is passed.
        OkHttpUtils.post()
                .url("http://pay-server.example/interface/getPay")
                .addParams("version", Utils.getAppVersionName())
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


    /**
     * 新接口 风格
     */
    public void loadStyle2(ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Calls getStyle1 under certmake on prjBaseDomain with no paging; loadStyle2New adds a
        // page number.
        OkHttpUtils.post()
                .url(prjBaseDomain + "certmake/interface/getStyle1")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


    public void postCreate(String sid, String enterWord, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Sends sid and enterWord unchanged to postCreate2 under certmake.
        OkHttpUtils.post()
                .url(prjBaseDomain + "certmake/interface/postCreate2")
                .addParams("sid", sid)
                .addParams("enterWord", enterWord)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


    public void wxLogin(String openid, String icon, String nickname, String olduserid, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // openid, nickname and icon are concatenated with "", so nulls are sent as "null".
        // olduserid is passed to addParams as is.
        OkHttpUtils.post()
                .url(getNewBaseUrl() + "/wx_login")
                .addParams("openid", "" + openid)
                .addParams("nickname", "" + nickname)
                .addParams("icon", "" + icon)
                .addParams("olduserid", olduserid)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }

    public void viplist(ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Requests zb_viplist with no parameters beyond from.
        OkHttpUtils.post()
                .url(getNewBaseUrl() + "/zb_viplist")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }

    /**
     * 提交订单
     *
     * @param total_amount
     * @param title
     * @param body
     * @param userid
     * @param paytype
     * @param shoptype
     * @param stringCallback
     */
    public void postOrder(String total_amount, String title, String body, String userid, int paytype, int shoptype, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Uses the same argapppay endpoint as getPrepayid, but this code passes title and body to
        // addParams without encoding them and adds no channel or timestamp.
        OkHttpUtils.post()
                .url(getNewBaseUrl() + "/argapppay")
                .addParams("userid", userid)
                .addParams("total_amount", total_amount)
                .addParams("title", title)
                .addParams("body", body)
                .addParams("shoptype", shoptype + "")
                .addParams("paytype", paytype + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }

    public void getMoBanList(int oneclass_id, int cpage, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Sends cpage with oneclass_id to moban_list; no page size is sent.
        OkHttpUtils.post()
                .url(prjBaseDomain + "tx/interface/moban_list")
                .addParams("oneclass_id", "" + oneclass_id)
                .addParams("cpage", cpage + "")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }

    public void getTypeList(ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Requests moban_typelist with no parameters beyond from.
        OkHttpUtils.post()
                .url(prjBaseDomain + "tx/interface/moban_typelist")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


    public void getTieZhiList(int type_id, int cpage, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // The page size is fixed at 16 for every request.
        OkHttpUtils.post()
                .url(prjBaseDomain + "tx/interface/tz_list")
                .addParams("cpage", "" + cpage)
                .addParams("type_id", type_id + "")
                .addParams("pagesize", "16")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }

    public void getTZTypeList(ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Requests tz_type under tx on prjBaseDomain.
        OkHttpUtils.post()
                .url(prjBaseDomain + "tx/interface/tz_type")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


    public void loadSence(ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Uses prjBaseUrl rather than newBaseUrl, so the path is web/moresence next to the
        // interface path.
        OkHttpUtils.post()
                .url(prjBaseUrl + "web/moresence")
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


    /**
     * 分页加载风格
     *
     * @param page
     * @param stringCallback
     */
    public void loadStyle2New(int page, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // page is sent as text, and no page size is added.
        OkHttpUtils.post()
                .url(prjBaseDomain + "certmake/interface/getStyle1New")
                .addParams("page", "" + page)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


    /**
     * 删除用户接口
     *
     * @param openid
     * @param stringCallback
     */
    public void delUser(String openid, ICStringCallback stringCallback) {
        OkHttpUtils.getInstance();
        // Builds the URL from the newBaseUrl field directly, which holds the same value
        // getNewBaseUrl returns.
        OkHttpUtils.post()
                .url(newBaseUrl + "/delUser")
                .addParams("openid", openid)
                .addParams("from", "android")
                .build()
                .connTimeOut(5000l).execute(stringCallback);
    }


}
