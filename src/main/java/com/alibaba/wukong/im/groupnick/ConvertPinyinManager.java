package com.alibaba.wukong.im.groupnick;

/**
 * Where the SDK gets the pinyin of group nicknames from.
 */
public class ConvertPinyinManager {
    private static final ConvertPinyinManager INSTANCE = new ConvertPinyinManager();

    /** The helper the app set (through GroupNickService.setConvertPinyinManager). */
    volatile ConvertPinyinHelper helper;

    public static ConvertPinyinManager getInstance() {
        return INSTANCE;
    }

    /** The pinyin of the text by the app's helper; null while the app has set none. */
    public static String convertToPinyin(String text) {
        ConvertPinyinHelper h = INSTANCE.helper;
        return h == null || text == null ? null : h.convertToPinyin(text);
    }

    /** Converts a nickname to its pinyin. */
    public interface ConvertPinyinHelper {
        String convertToPinyin(String text);
    }
}
