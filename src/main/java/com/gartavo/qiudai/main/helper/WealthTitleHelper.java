package com.gartavo.qiudai.main.helper;

import android.text.TextUtils;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;

/** Wealth levels grouped into titles: five levels a title, from the first of R.array.wealth_titles (1) up to the last (11). */
public class WealthTitleHelper {
    private static final String[] TITLES = DemoCache.getContext().getResources().getStringArray(R.array.wealth_titles);
    /** The lowest title that may send a broadcast (laba). */
    private static final int LABA_TITLE = 3;

    /** The title number (1-11) of a wealth level, 0 for none. */
    public static int getLevelForWealthLevel(String wealthLevel) {
        if (TextUtils.isEmpty(wealthLevel)) {
            return 0;
        }
        int level = Integer.parseInt(wealthLevel.trim());
        return level <= 0 ? 0 : Math.min(TITLES.length, (level - 1) / 5 + 1);
    }

    /** The user's title and the titles that may send a broadcast. */
    public static String getAllTitle(String wealthLevel) {
        int mine = getLevelForWealthLevel(wealthLevel);
        StringBuilder laba = new StringBuilder();
        for (int i = LABA_TITLE - 1; i < TITLES.length; i++) {
            laba.append(i == LABA_TITLE - 1 ? "" : DemoCache.getContext().getString(R.string.wealth_title_separator)).append(TITLES[i]);
        }
        return DemoCache.getContext().getString(R.string.wealth_title_text,
                mine == 0 ? DemoCache.getContext().getString(R.string.wealth_title_none) : TITLES[mine - 1], laba);
    }
}
