package com.qf.insect.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pinyin initials of Chinese place names (pinyin4j), for the A-Z index and the search of the city
 * chooser.
 */
public class LPinYinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    /**
     * pinyin4j gives the common reading of a character first. These place names start with a
     * character whose place-name reading differs (重庆 is Chongqing, not Zhongqing), so their
     * initials are fixed here. Matched against the start of the name.
     */
    private static final Map<String, String> PLACE_INITIALS = new LinkedHashMap<>();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
        PLACE_INITIALS.put("重庆", "CQ");
        PLACE_INITIALS.put("长", "C");
        PLACE_INITIALS.put("厦门", "XM");
    }

    /**
     * The upper-case initial of the first character: the pinyin initial for a Chinese
     * character, the letter itself for a Latin letter, and "#" for anything else or an empty
     * text. These are the section letters of the city list's sidebar.
     */
    public static String getFirstLetter(String text) {
        String spells = getSpells(text);
        if (spells.length() > 0) {
            char c = spells.charAt(0);
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    /**
     * The upper-case pinyin initial of every Chinese character, with Latin letters upper-cased
     * and every other character kept as it is. For example 北京市 gives "BJS", and both "bj" and
     * 北京 give "BJ", so typed initials or typed Chinese find the city by containment.
     */
    public static String getSpells(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (Map.Entry<String, String> entry : PLACE_INITIALS.entrySet()) {
            if (text.startsWith(entry.getKey())) {
                sb.append(entry.getValue());
                start = entry.getKey().length();
                break;
            }
        }
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z') {
                sb.append(Character.toUpperCase(c));
            } else if (c < 128) {
                sb.append(c);
            } else {
                String initial = initialOf(c);
                sb.append(initial != null ? initial : String.valueOf(c));
            }
        }
        return sb.toString();
    }

    private static String initialOf(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0 && readings[0].length() > 0) {
                return readings[0].substring(0, 1);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return null;
    }
}
