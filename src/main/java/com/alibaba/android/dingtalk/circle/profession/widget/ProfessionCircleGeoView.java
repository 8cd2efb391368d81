package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPoiObject;

import unnamed.R;

/** The place a post was sent from. */
public class ProfessionCircleGeoView extends LinearLayout {
    public ContentPoiObject poi;
    public final TextView poiText;

    public ProfessionCircleGeoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.profession_circle_geo_view, this);
        poiText = findViewById(R.id.tv_poi);
    }

    public static ContentPoiObject getPoi(ContentObject post) {
        return post == null ? null : post.poi;
    }
}
