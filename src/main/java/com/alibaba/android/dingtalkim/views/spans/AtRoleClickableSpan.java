package com.alibaba.android.dingtalkim.views.spans;

import android.text.style.ClickableSpan;
import android.view.View;

/** An @mention of a group role in a shown message. */
public class AtRoleClickableSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
    }
}
