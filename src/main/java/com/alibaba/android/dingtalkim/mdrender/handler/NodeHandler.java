/*
 * A contract for handlers that build a SpannableStringBuilder and let the builder they hold be
 * read or replaced.
 */
package com.alibaba.android.dingtalkim.mdrender.handler;

import android.text.SpannableStringBuilder;

public interface NodeHandler {
    SpannableStringBuilder handleNode();
    SpannableStringBuilder getSpannableStringBuilder();
    void setSpannableStringBuilder(final SpannableStringBuilder spannableStringBuilder);
}
