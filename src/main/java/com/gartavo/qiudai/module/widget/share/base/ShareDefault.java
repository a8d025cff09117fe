/*
 * Holds the five values of one share, fixed at construction; ShareDialog reads the title, text and
 * url from it.
 */
package com.gartavo.qiudai.module.widget.share.base;

import android.content.Context;

/** What a share sends: picture, link, title and text. */
public class ShareDefault {
    public final Context context;
    public final String image;
    public final String url;
    public final String title;
    public final String text;

    public ShareDefault(Context context, String image, String url, String title, String text) {
        this.context = context;
        this.image = image;
        this.url = url;
        this.title = title;
        this.text = text;
    }
}
