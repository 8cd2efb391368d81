package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.conf.service.ApiService;

/** Conferences held in several languages (interpretation channels). */
public interface LanguageService extends ApiService {
    boolean isSupportMultiLanguage();

    /** Takes the languages of the conference once self has joined. */
    void processLanguage();
}
