// Stand-in for OkHttpUtils 2.6 (not served): the callbacks of one request, called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Called on the caller's thread just before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Called after onResponse or onError. */
    public void onAfter(int id) {
    }

    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Called on OkHttp's thread to turn the response into the value handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
