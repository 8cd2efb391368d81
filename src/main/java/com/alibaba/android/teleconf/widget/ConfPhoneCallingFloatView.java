package com.alibaba.android.teleconf.widget;

import android.content.Context;

import com.alibaba.android.rimet.R;

/**
 * The card shown while the conference service's call rings: answering joins the conference.
 */
public class ConfPhoneCallingFloatView extends BaseFloatView {
    public ConfPhoneCallingFloatView(Context context) {
        super(context, R.layout.conf_calling_float_view);
    }
}
