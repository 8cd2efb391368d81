package com.alibaba.android.portal;

import android.content.Context;
import android.widget.FrameLayout;

/** The portal's drop target: a page dragged into it goes onto the portal. */
public class BasePortalBucketView extends FrameLayout {
    private OnDragToBucketListener listener;

    public interface OnDragToBucketListener {
        /** The page was dropped into the bucket. */
        void onDragToBucket();

        /** The drag ended; isReset when the page went back to its place. */
        void onDragRelease(boolean isReset);
    }

    public BasePortalBucketView(Context context) {
        super(context);
    }

    public void setOnDragToBucketListener(OnDragToBucketListener listener) {
        this.listener = listener;
    }
}
