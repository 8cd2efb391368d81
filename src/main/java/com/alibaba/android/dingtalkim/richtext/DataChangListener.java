package com.alibaba.android.dingtalkim.richtext;

import com.alibaba.fastjson.JSONObject;

/**
 * Told of what a rich text message's card reports (its "cardId", the "action" and its values, as
 * "expand" or "onResize" with the card's "height").
 */
public interface DataChangListener {
    void onDataChange(long messageId, JSONObject contentJson);
}
