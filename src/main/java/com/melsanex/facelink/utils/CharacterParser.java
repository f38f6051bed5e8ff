package com.melsanex.facelink.utils;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into the first letters of its pinyin, for sorting and the A–Z index.
 *
 * The first-level characters of GB2312 (the 3755 common ones) are laid out in pinyin order, so the
 * first letter of such a character follows from the range its GB2312 code falls in. Letters and
 * digits are kept as they are; other characters (rare second-level characters, symbols) too,
 * which sorts them under "#".
 */
public class CharacterParser {

    /** GB2312 code where each initial starts, for the letters in LETTERS; the last is the end. */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static CharacterParser sInstance;
    private final Charset mGb2312 = Charset.forName("GB2312");

    public static CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /**
     * Returns the text with each Chinese character replaced by the first letter of its pinyin in
     * lower case, e.g. "张三abc" gives "zsabc". A null text gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(chs.length());
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            builder.append(c < 0x80 ? c : getFirstLetter(c));
        }
        return builder.toString();
    }

    private char getFirstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(mGb2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return Character.toLowerCase(LETTERS.charAt(i));
            }
        }
        return c;
    }
}
