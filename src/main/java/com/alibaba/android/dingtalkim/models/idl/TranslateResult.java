package com.alibaba.android.dingtalkim.models.idl;

/** A text translated by the server: the translation, who translated it, their page, and the link to rate it. */
public class TranslateResult {
    public String result;
    public String provider;
    public String providerUrl;
    public String rateThisTranslation;
}
