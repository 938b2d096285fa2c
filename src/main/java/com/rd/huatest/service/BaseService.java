/*
 * Holds the server base URLs and the form-post helper that subclasses such as PayService call.
 * postMeth joins a list of name/val maps into one urlencoded body. It adds a channel entry and, if
 * none is present, a millisecond timestamp, then posts asynchronously to the given URL or the
 * base-prefixed one. getJson instead drains the params map into URL-encoded JSON.
 */
package com.rd.huatest.service;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {

    //域名
    public static String prjBaseDomain = "http://app-server.example/";

    // 接口配置
    public static String prjBaseUrl = "http://app-server.example/artsign/";

    /**
     * Computed once when the class loads, so changing prjBaseUrl later does not change this value.
     */
    public static String newBaseUrl = prjBaseUrl + "interface";


    /**
     * 获取当前时间 yyyyMMddHHmmssSSS
     */
    public static String getTimestamp() {
        // Yields 17 digits, the last three being milliseconds, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        return format.format(date);
    }

    public static String getNewBaseUrl() {
        return newBaseUrl;
    }


    /**
     * Copies every params entry into a JSON object and URL-encodes its text as UTF-8. params is
     * cleared in the finally block, so it is empty afterwards even when encoding fails and "" is
     * returned.
     */
    protected String getJson() {
        JSONObject jobj = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jobj.put(entry.getKey(), entry.getValue());
            }
            return URLEncoder.encode(jobj.toString(), "utf-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            params.clear();
        }
        return "";
    }

    protected Map<String, Object> params = new HashMap<String, Object>();


    /**
     * timestamp为yyyyMMddHHmmssSSS，注意包含毫秒。字符串拼接 例如：key1=value1&key2=value2&timestamp=20160919144630499
     */
    public void postMeth(List<HashMap<String, String>> postParam, String url, StringCallback stringCallback) {
        String content = "";
        boolean timestampFlag = false;
        OkHttpUtils.getInstance();
        PostStringBuilder builder = OkHttpUtils.postString();
        // Each map must hold a "name" key, because name.equals is called on its value.
        for (HashMap<String, String> map : postParam) {
            String name = map.get("name");
            if (name.equals("timestamp")) {
                timestampFlag = true;
            }
        }
        HashMap<String, String> kmap = new HashMap<String, String>();
        kmap.put("name", "channel");
        kmap.put("val", "android");
        // Appends to the caller's list, so after the call that list holds one or two extra maps.
        postParam.add(kmap);

        if (!timestampFlag) {
            HashMap<String, String> nmap = new HashMap<String, String>();
            nmap.put("name", "timestamp");
            nmap.put("val", getTimestamp()); // timestamp为yyyyMMddHHmmssSSS，注意包含毫秒
            postParam.add(nmap);
        }
        for (HashMap<String, String> map : postParam) {
            String name = map.get("name");
            String value = map.get("val");
            content += name + "=" + value + "&";
        }
        // Drops the trailing '&'. The body is never empty because channel is always added. For
        // [{name=userid, val=7}] the result is userid=7&channel=android&timestamp= followed by 17
        // digits.
        content = content.substring(0, content.length() - 1);
        // A url that does not start with "http" is treated as relative and appended to newBaseUrl.
        builder.url(!url.startsWith("http") ? newBaseUrl + url : url)
                .mediaType(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8")).content(content)
                .build().execute(stringCallback);
    }
}
