package com.alibaba.android.mozisdk.conf.service;

/** Business data of a conference. */
public interface ConfBusinessService {
    int getSelectCountLimit();

    String getSelectCountLimitTips();

    boolean isFunctionEnabled(String functionKey);
}
