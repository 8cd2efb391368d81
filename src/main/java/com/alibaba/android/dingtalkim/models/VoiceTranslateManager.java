package com.alibaba.android.dingtalkim.models;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat's voice translations: each voice message's translation (by message id) as read once from the
 * message's extras.
 */
public class VoiceTranslateManager {
    /** A voice's translation: its status (2: done) and its words. */
    public static class TranslateInfo {
        public int status;
        public String text;
    }

    /** The translations read, by message id; null for a message that has none. */
    public final Map<Long, TranslateInfo> translateCache = new HashMap<Long, TranslateInfo>();

    /**
     * The translation kept in a message's extras: the in-memory server keeps no voice translations and no file
     * names the extras' key of one, so none is found.
     */
    public static TranslateInfo parseTranslateInfo(Map<String, String> extras) {
        return null;
    }
}
