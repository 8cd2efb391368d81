package com.alibaba.android.search.interactive;

/**
 * An interactive card shown among the search results.
 */
public interface ISearchInteractiveCardInfo extends com.alibaba.android.dingtalk.interactivecard.CardInfo {

    /** Keeps the card's local data (JSON text, or "" when there is none). */
    void setLocalData(String data);

    String getUniqueId();

    long getCreateTime();

    /** The text the card renders from: what the search result it stands for is. */
    String getRenderText();

    float getHeight();

    /** Whether the card came without data of its own. */
    boolean hasDefaultData();

    void setCardId(long cardId);

    void setBaseModel(com.alibaba.android.search.model.BaseModel baseModel);

    com.alibaba.android.search.model.BaseModel getBaseModel();

    unnamed.BaseTemplateViewHolder getBaseTemplateViewHolder();

    void setBaseTemplateViewHolder(unnamed.BaseTemplateViewHolder viewHolder);

    String getWidgetName(String key);

    String getAppId(String key);

    int getWidgetType();
}
