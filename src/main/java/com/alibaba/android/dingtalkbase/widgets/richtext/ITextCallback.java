package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.text.SpannableString;
import android.widget.TextView;

/**
 * RichTextView dereferences it without a null check for every text element, both when measuring
 * and when building views.
 */
public interface ITextCallback {

    int getRichTextDefaultTextSize();

    void setTextViewParam(TextView textView);

    int calculationTextHeight(int contentWidth, CharSequence originalText);

    int calculationTextSingLineWidth(CharSequence originalText);

    SpannableString handleEmotions(CharSequence text, float defaultSize);

    /** The space above and below an image of the rich text when its style gives none. */
    int getRichTextImageDefaultTopMargin();

    int getRichTextImageDefaultBottomMargin();
}
