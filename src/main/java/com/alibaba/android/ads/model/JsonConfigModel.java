package com.alibaba.android.ads.model;

import com.alibaba.android.dingtalk.ads.base.models.AdsPositionStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.IAdsConfigModel;

import java.util.List;

/**
 * A node of the default red-dot config (the "content" of the reddot.json asset): a widget, its ads
 * position, the widgets under it and, for a local position, what it shows.
 */
public class JsonConfigModel implements IAdsConfigModel {
    public String widget_id;
    public String ads_id;
    public List<JsonConfigModel> sub;
    public JsonConfigModel local_style;
    public boolean local;
    public boolean default_hide;
    public int priority;
    public int type;
    public String text;
    /** Name of the string resource shown when no text is given. */
    public String textResId;
    public String media_id;

    @Override
    public String getWidgetId() {
        return widget_id;
    }

    @Override
    public String getAdsId() {
        return ads_id;
    }

    @Override
    public List<JsonConfigModel> getSub() {
        return sub;
    }

    public AdsPositionStyleObject toAdsPositionStyleObject() {
        AdsPositionStyleObject style = new AdsPositionStyleObject();
        style.type = type;
        style.text = text;
        style.mediaId = media_id;
        return style;
    }
}
