package com.alibaba.android.dingtalkim.adapters;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;

import org.json.JSONObject;

/**
 * Whether an interactive card shows a watermark, as its data says ({"watermark": {"enable": true}}),
 * and the organisation whose watermark it is.
 */
public class CardWatermarkObject {
    public boolean isEnable;
    public long orgId;

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    /** The card's watermark; null for no card, no data or data without a watermark. */
    public static CardWatermarkObject parseWatermarkObjectFromCardData(CardInfo cardInfo) {
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getData())) {
            return null;
        }
        try {
            JSONObject watermark = new JSONObject(cardInfo.getData()).optJSONObject("watermark");
            if (watermark == null) {
                return null;
            }
            CardWatermarkObject object = new CardWatermarkObject();
            object.isEnable = watermark.optBoolean("enable", false);
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
