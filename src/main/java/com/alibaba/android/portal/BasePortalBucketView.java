package com.alibaba.android.portal;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The portal's drop target: a page dragged into it goes onto the portal. */
public class BasePortalBucketView extends FrameLayout {
    protected OnDragToBucketListener dragListener;
    /** The screen it is the drop target of; null on a screen of another kind. */
    protected final DingtalkBaseActivity hostActivity;

    public interface OnDragToBucketListener {
        /** The page was dropped into the bucket. */
        void onDragToBucket();

        /** The drag ended; isReset when the page went back to its place. */
        void onDragRelease(boolean isReset);
    }

    public BasePortalBucketView(Context context) {
        super(context);
        hostActivity = context instanceof DingtalkBaseActivity ? (DingtalkBaseActivity) context : null;
    }

    public void setOnDragToBucketListener(OnDragToBucketListener listener) {
        this.dragListener = listener;
    }
}
