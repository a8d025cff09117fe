/*
 * Each start method fills an SVGA dynamic entity with centred text layouts stored under a key.
 * play then decodes the asset with a parser bound to the activity. Once parsing completes, it
 * shows the view, draws the animation with those texts and starts it. A finish callback hides the
 * view again, and a parse error hides it without playing. The outer PK shows this room's id next
 * to the sendRoomid value from the message data.
 */
package com.gartavo.qiudai.avchart.helper;

import android.app.Activity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.netease.nimlib.sdk.util.Entry;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;
import java.util.Map;

/**
 * Plays the PK start animation once on the given view and hides it at the end. The outer PK names
 * the two rooms (the message's fields), the inner PK the number of players on mic.
 */
public class PKModeStartAnim {
    private final Map<String, Object> data;
    private final Activity activity;
    private final String roomId;

    public PKModeStartAnim(Map<String, Object> data, Activity activity, String roomId) {
        this.data = data;
        this.activity = activity;
        this.roomId = roomId;
    }

    public void outerPkStart(SVGAImageView view) {
        SVGADynamicEntity dynamic = new SVGADynamicEntity();
        text(dynamic, roomId, "room1");
        // When the map has no sendRoomid entry, String.valueOf turns the null into the text
        // "null".
        text(dynamic, String.valueOf(data.get("sendRoomid")), "room2");
        play(view, "anim/pk_start.svga", dynamic);
    }

    public void innerPkStart(SVGAImageView view, List<Entry<String, String>> micEntries) {
        SVGADynamicEntity dynamic = new SVGADynamicEntity();
        // A null mic list shows 0 instead of failing.
        text(dynamic, String.valueOf(micEntries == null ? 0 : micEntries.size()), "count");
        play(view, "anim/pk_inner_start.svga", dynamic);
    }

    private static void text(SVGADynamicEntity dynamic, String text, String key) {
        TextPaint paint = new TextPaint();
        // Every text uses a 28 px font in a layout 400 px wide, centred; the key passed in selects
        // which text slot of the animation receives it.
        paint.setTextSize(28);
        dynamic.setDynamicText(new StaticLayout(text, paint, 400, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), key);
    }

    private void play(SVGAImageView view, String asset, SVGADynamicEntity dynamic) {
        new SVGAParser(activity).decodeFromAssets(asset, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Completion can arrive after the activity has begun finishing, so it returns
                // without touching the view.
                if (activity.isFinishing()) {
                    return;
                }
                view.setVisibility(View.VISIBLE);
                view.setImageDrawable(new SVGADrawable(videoItem, dynamic));
                view.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        // The view is hidden after a single play, so the same view can be reused
                        // for the next start.
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }
                });
                view.startAnimation();
            }

            @Override
            public void onError() {
                view.setVisibility(View.GONE);
            }
        });
    }
}
