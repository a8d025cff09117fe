// Stand-in for OkHttpUtils 2.6 (not served): a built request, ready to execute.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Call getCall() {
        if (call == null) call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public <T> void execute(Callback<T> callback) {
        // A null callback throws here, whereas OkHttpUtils skips onBefore and still sends the
        // request.
        callback.onBefore(request, id);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void cancel() {
        getCall().cancel();
    }
}
