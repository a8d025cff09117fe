// Stand-in for SVGAPlayer 2.x (not served; a renderer): texts and images that replace named
// layers, kept as given (an image is a Bitmap or a URL).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    public final Map<String, StaticLayout> dynamicText = new HashMap<>();
    public final Map<String, Object> dynamicImage = new HashMap<>();

    public void setDynamicText(StaticLayout layout, String forKey) {
        dynamicText.put(forKey, layout);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        dynamicImage.put(forKey, url);
    }
}
