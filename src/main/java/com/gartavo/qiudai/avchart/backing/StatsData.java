package com.gartavo.qiudai.avchart.backing;

/** Network quality (Agora scale: 0 unknown, 1 excellent ... 5 very bad, 6 down) shown as an icon. */
public class StatsData {

    public int getNwUpRes(int quality) {
        return iconFor(quality);
    }

    public int getNwDownRes(int quality) {
        return iconFor(quality);
    }

    private static int iconFor(int quality) {
        if (quality <= 0) {
            return android.R.drawable.presence_invisible;
        }
        if (quality <= 2) {
            return android.R.drawable.presence_online;
        }
        return quality <= 4 ? android.R.drawable.presence_away : android.R.drawable.presence_busy;
    }
}
