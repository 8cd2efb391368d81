package com.alibaba.android.dingtalk.interactivecard;

/** Told of a card whose content changed. */
public interface CardChangeListener {
    void onCardChanged(CardInfo cardInfo);
}
