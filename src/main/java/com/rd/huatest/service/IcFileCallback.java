package com.rd.huatest.service;

import com.rd.huatest.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of a multipart upload (PayService.publishInfo); runs on OkHttp's thread. Subclasses
 * read the response body.
 */
public class IcFileCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("upload failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            LogUtils.e("upload answered " + response.code());
        }
    }
}
