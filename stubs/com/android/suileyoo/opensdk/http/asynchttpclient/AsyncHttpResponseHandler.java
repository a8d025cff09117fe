// Stand-in for the suileyoo opensdk AsyncHttpClient (not served): the callbacks of one request, on the main thread.
package com.android.suileyoo.opensdk.http.asynchttpclient;

public class AsyncHttpResponseHandler {
    public void onStart() {
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error) {
    }

    public void onFinish() {
    }
}
