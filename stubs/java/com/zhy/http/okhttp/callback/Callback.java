// Stands in for okhttputils' Callback: the steps of one request, all but parseNetworkResponse on the main thread.
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void inProgress(float progress, long total) {
    }

    // Runs on okhttp's worker thread; progress goes to the main thread through handler.
    public abstract T parseNetworkResponse(Response response, Handler handler) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
