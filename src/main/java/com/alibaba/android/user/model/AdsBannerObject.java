package com.alibaba.android.user.model;

import java.io.Serializable;

/**
 * A banner of an ad slot: the page a click on it opens, and what the click is counted as.
 */
public class AdsBannerObject implements Serializable {
    public String actionUrl;
    /** The control name the click is counted under. */
    public String clickUTParams;
}
