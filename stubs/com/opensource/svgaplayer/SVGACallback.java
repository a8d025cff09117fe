// Stand-in for SVGAPlayer 2.x (not served; a renderer): playback events of SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
