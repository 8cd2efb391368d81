package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** The place a post was sent from. */
public class ContentPoiObject implements Serializable {
    public String poiTitle;
}
