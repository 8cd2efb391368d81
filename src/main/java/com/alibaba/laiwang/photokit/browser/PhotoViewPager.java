package com.alibaba.laiwang.photokit.browser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo browser, one photo a page.
 */
public class PhotoViewPager extends ViewPager {

    /** The zoomable picture of the page shown, which takes the pager's gestures first. */
    private com.davemorrissey.labs.subscaleview.GestureImageView mainGestureImageView;

    public void setMainGestureImageView(com.davemorrissey.labs.subscaleview.GestureImageView view) {
        this.mainGestureImageView = view;
    }

    /** Shows the page at item, sliding to it when smooth. */
    public void showItem(int item, boolean smooth) {
        setCurrentItem(item, smooth);
    }

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
