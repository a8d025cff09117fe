// Stand-in for SVGAPlayer 2.x (not served; a renderer): parses nothing and reports a decoded
// entity for the source to its ParseCompletion on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(url.toString(), callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete(name, callback);
    }

    private void complete(String source, ParseCompletion callback) {
        mainHandler.post(() -> callback.onComplete(new SVGAVideoEntity(source)));
    }
}
