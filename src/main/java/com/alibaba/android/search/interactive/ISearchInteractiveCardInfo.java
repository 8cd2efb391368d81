package com.alibaba.android.search.interactive;

/**
 * An interactive card shown among the search results.
 */
public interface ISearchInteractiveCardInfo extends com.alibaba.android.dingtalk.interactivecard.CardInfo {

    /** Keeps the card's local data (JSON text, or "" when there is none). */
    void setLocalData(String data);
}
