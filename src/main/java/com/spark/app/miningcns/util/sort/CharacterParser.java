/*
 * Converts text to pinyin one char at a time, using a single pinyin4j format set up in the private
 * constructor. convert is the only entry point: it asks pinyin4j for each char's readings and
 * appends them to one builder.
 */
package com.spark.app.miningcns.util.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese characters into lower-case pinyin without tones ("张三" gives "zhangsan"); other
 * characters are kept as they are.
 */
public class CharacterParser {
    /**
     * Made on the first getInstance call; the private constructor keeps every caller on this one
     * instance.
     */
    private static CharacterParser instance;
    private HanyuPinyinOutputFormat format;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 gives "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public String convert(String str) {
        if (str == null) {
            // Null input gives an empty string rather than an exception.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Works per char, so a character outside the basic plane arrives as two surrogate chars,
        // and both are kept as they are.
        for (char ch : str.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After this exception pinyins stays null and the character is kept.
                e.printStackTrace();
            }
            // Characters that are not Chinese give null and are kept; the first reading is used
            // for characters with several.
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
