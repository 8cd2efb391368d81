package com.alibaba.android.dingtalkim.views.spans;

import android.text.style.ClickableSpan;
import android.view.View;

/** An @mention of a person in a shown message: its start and end (exclusive) in the text. */
public class AtNickClickableSpan extends ClickableSpan {
    public int start;
    public int end;

    @Override
    public void onClick(View widget) {
    }
}
