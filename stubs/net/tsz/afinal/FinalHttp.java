// Stand-in for afinal (not served): posts and downloads through OkHttp 3, calling back on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(String url, AjaxParams params, AjaxCallBack<Object> callBack) {
        callBack.onStart();
        send(new Request.Builder().url(url).post(params.getEntity()).build(), callBack, response -> response.body().string());
    }

    /** Saves url to target; with isResume an existing partial file is continued. */
    public void download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
        // Download returns nothing here, so it cannot be stopped; the library's returns a handler
        // that can stop it.
        callBack.onStart();
        File file = new File(target);
        long have = isResume && file.isFile() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) request.header("Range", "bytes=" + have + "-");
        send(request.build(), callBack, response -> {
            boolean append = response.code() == 206;
            long current = append ? have : 0;
            long length = response.body().contentLength();
            long count = length < 0 ? -1 : current + length;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    long done = current;
                    // Progress is posted for every buffer read here; the library's callback gets
                    // it only when progress is turned on, at most once per rate interval.
                    mainHandler.post(() -> callBack.onLoading(count, done));
                }
            }
            return file;
        });
    }

    private interface Reader<T> {
        T read(Response response) throws IOException;
    }

    private <T> void send(Request request, AjaxCallBack<T> callBack, Reader<T> reader) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFailure(e, 0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        String msg = r.code() + " " + r.message();
                        mainHandler.post(() -> callBack.onFailure(new IOException(msg), r.code(), msg));
                        return;
                    }
                    T result = reader.read(r);
                    mainHandler.post(() -> callBack.onSuccess(result));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
