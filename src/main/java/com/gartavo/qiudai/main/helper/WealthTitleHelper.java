package com.gartavo.qiudai.main.helper;

import android.text.TextUtils;

/** Wealth levels grouped into titles: five levels a title, from 平民 (1) up to 幻神 (11). */
public class WealthTitleHelper {
    private static final String[] TITLES = {"平民", "骑士", "男爵", "子爵", "伯爵", "侯爵", "公爵", "亲王", "国王", "帝皇", "幻神"};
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
        StringBuilder text = new StringBuilder("当前头衔：").append(mine == 0 ? "无" : TITLES[mine - 1]).append("\n可发喇叭：");
        for (int i = LABA_TITLE - 1; i < TITLES.length; i++) {
            text.append(i == LABA_TITLE - 1 ? "" : "、").append(TITLES[i]);
        }
        return text.toString();
    }
}
