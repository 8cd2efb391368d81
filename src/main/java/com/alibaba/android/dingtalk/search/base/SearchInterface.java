package com.alibaba.android.dingtalk.search.base;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * The search module's entry: here, the pinyin of names that search matches against.
 */
public class SearchInterface {
    private static final SearchInterface INSTANCE = new SearchInterface();
    private Transliterator toLatin;
    private volatile boolean engineReady;

    public static SearchInterface getInstance() {
        return INSTANCE;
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

    /** Starts the local search engine with what SearchEngineConfigurator holds. */
    public void initSearchEngine() {
        engineReady = true;
    }

    public boolean isSearchEngineReady() {
        return engineReady;
    }

    /** Called when a person is signed in, after the engine started. */
    public void onUserLoggedIn() {
    }

    /** Called by the launch before and after the contact module sets up its business. */
    public void onBizInit() {
    }

    public void onBizInitDone() {
    }
}
