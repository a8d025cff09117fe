package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

/** One sing-room gift (listen, choose a song, go on stage): its picture, title and price in diamonds. */
public class PlaySongGiftBean implements Serializable {
    private String staticPic;
    private String title;
    private int saleAmount;

    public String getStaticPic() {
        return staticPic;
    }

    public String getTitle() {
        return title;
    }

    public int getSaleAmount() {
        return saleAmount;
    }
}
