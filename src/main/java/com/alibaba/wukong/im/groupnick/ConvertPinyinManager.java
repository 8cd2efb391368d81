package com.alibaba.wukong.im.groupnick;

/**
 * Where the SDK gets the pinyin of group nicknames from.
 */
public class ConvertPinyinManager {

    /** Converts a nickname to its pinyin. */
    public interface ConvertPinyinHelper {
        String convertToPinyin(String text);
    }
}
