package com.alibaba.android.user.ratewindow;

/**
 * The server's answer whether to ask the person to rate a business: open, and the page to show.
 */
public class RateBusinessModel {
    public Boolean open;
    public String url;
}
