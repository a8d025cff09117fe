// Stand-in for Easemob 2.x (not served): one token per character; a Han character's target is
// its pinyin initial (upper case), found by Chinese collation against the first character of
// each initial in GB2312 order.
package com.easemob.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        for (int i = 0; i < input.length(); i++) {
            String c = input.substring(i, i + 1);
            if (Character.UnicodeScript.of(c.charAt(0)) != Character.UnicodeScript.HAN) {
                tokens.add(new Token(c.charAt(0) < 128 ? Token.LATIN : Token.UNKNOWN, c, c));
                continue;
            }
            int k = FIRSTS.length() - 1;
            while (k > 0 && collator.compare(c, FIRSTS.substring(k, k + 1)) < 0) {
                k--;
            }
            tokens.add(new Token(Token.PINYIN, c, LETTERS.substring(k, k + 1)));
        }
        return tokens;
    }

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;
        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
