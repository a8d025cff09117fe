// Stand-in for the suileyoo opensdk AsyncHttpClient (not served): GET/POST (form) through OkHttp 3, callbacks on the main thread.
package com.android.suileyoo.opensdk.http.asynchttpclient;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncHttpClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient();

    public void setTimeout(int timeout) {
        client = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) httpUrl.addQueryParameter(e.getKey(), e.getValue());
        send(new Request.Builder().url(httpUrl.build()).build(), handler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) form.add(e.getKey(), e.getValue());
        send(new Request.Builder().url(url).post(form.build()).build(), handler);
    }

    private void send(Request request, AsyncHttpResponseHandler handler) {
        handler.onStart();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    handler.onFailure(e);
                    handler.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException(r.code() + " " + r.message());
                    String body = r.body().string();
                    mainHandler.post(() -> {
                        handler.onSuccess(body);
                        handler.onFinish();
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
