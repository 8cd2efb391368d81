package com.alibaba.android.dingtalk.interactivecard;

/**
 * One interactive card instance: its app and widget, the data the app gave it, and what the
 * device keeps for it.
 */
public interface CardInfo {

    long getCardId();

    String getAppId();

    String getWidgetName();

    String getData();

    String getPrivateData();

    long getCardVersion();

    String getLocalData();
}
