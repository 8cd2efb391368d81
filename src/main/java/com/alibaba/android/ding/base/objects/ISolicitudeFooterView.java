package com.alibaba.android.ding.base.objects;

import android.content.Context;
import android.widget.FrameLayout;

/** The ding module's footer under the schedule list; it loads its content again on refresh. */
public abstract class ISolicitudeFooterView extends FrameLayout {

    public ISolicitudeFooterView(Context context) {
        super(context);
    }

    public abstract void refresh();
}
