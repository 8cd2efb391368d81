package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/**
 * The place a circle post was written at: its point and the title of the place.
 */
public class GeoDataObject implements Serializable {
    private float latitude;
    private float longitude;
    private String poiTitle;

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        this.poiTitle = poiTitle;
    }
}
