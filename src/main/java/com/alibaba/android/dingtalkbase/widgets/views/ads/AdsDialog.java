package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that shows a promotion over the screen; its close control dismisses it.
 */
public class AdsDialog extends Dialog {

    public AdsDialog(Context context) {
        super(context);
    }
}
