package com.alibaba.android.dingtalk.search.base;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * The search module's entry: here, the pinyin of names that search matches against.
 */
public class SearchInterface {
    private static final SearchInterface INSTANCE = new SearchInterface();
    private Transliterator toLatin;

    public static SearchInterface getInstance() {
        return INSTANCE;
    }

    /** Whether search recognises what the person means (a person's own choice, off until made). */
    public boolean isIntentRecognizeEnabled() {
        return unnamed.PreferenceUtils.getBoolean("search_intent_recognize_enabled", false);
    }

    public void setIntentRecognizeEnabled(boolean enabled) {
        unnamed.PreferenceUtils.putBoolean("search_intent_recognize_enabled", enabled);
    }

    /** The text in lower-case pinyin (Latin letters stay as they are, lower-cased). */
    public synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return toLatin.transliterate(text);
    }
}
