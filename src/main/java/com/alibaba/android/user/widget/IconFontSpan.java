package com.alibaba.android.user.widget;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the characters it spans in an icon font, named by its family; with no name the text keeps
 * the font it has (the program ships no icon font file here).
 */
public class IconFontSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public IconFontSpan(String family) {
        typeface = TextUtils.isEmpty(family) ? null : Typeface.create(family, Typeface.NORMAL);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
