package com.alibaba.lightapp.runtime.plugin.delegate;

import android.graphics.RectF;

/**
 * A page's navigation to another page, and how it is animated.
 */
public class NavModel {

    /** The transition of a navigation: the band of the page it starts from and the one it goes to (dp). */
    public static class NavAnimInfo {
        public RectF transitFrom;
        public RectF transitTo;
    }
}
