/*
 * Works out how tall a text widget node's text would be at a given width, and fills in measured
 * sizes for a text view node. The height is first taken from a temporary DXMeasuredTextView set up
 * from the node; if that fails, a cloned DXFastTextWidgetNode measures the text instead. The
 * private helpers turn the node's integer codes for style, line break and paint flags into
 * TextView settings.
 */
package com.taobao.android.dinamicx.widget;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.view.DXMeasuredTextView;

import unnamed.IconFontUtils;

public class DDRichTextUtils {
    /**
     * Equals (1 << 30) - 1, the largest size that fits in a MeasureSpec's size bits, so the height
     * spec built from it is valid.
     */
    public static final int MAX_VIEW_SIZE = 1073741823;

    /**
     * 计算Text的高度
     *
     * @return textHeight
     */
    public static int calculationTextHeight(DXFastTextWidgetNode textNode, int width, CharSequence text) {
        // A negative result only comes from the view path catching an exception, and it sends the
        // call to the node-based measurement; a height of 0 is returned as is.
        int textHeight = innerCalculationTextHeightFromTextView(textNode, width, text);
        if (textHeight < 0) {
            textHeight = innerCalculationTextHeightFromStaticLayout(textNode, width, text);
        }

        return textHeight;
    }

    private static int innerCalculationTextHeightFromStaticLayout(DXFastTextWidgetNode textNode, int width,
                                                                  CharSequence text) {
        // The measuring is done on a fresh clone, so the caller's node keeps its own text, line
        // limit and padding.
        DXFastTextWidgetNode textWidgetNode = new DXFastTextWidgetNode();
        textWidgetNode.onClone(textNode, false);
        textWidgetNode.setText(text);

        // Removing the line limit and all padding makes the measured height cover every wrapped
        // line and nothing else.
        textWidgetNode.setMaxLines(-1);
        textWidgetNode.setPaddingLeft(0);
        textWidgetNode.setPaddingRight(0);
        textWidgetNode.setPaddingTop(0);
        textWidgetNode.setPaddingBottom(0);

        // An exact width forces wrapping at that width, and the unspecified height lets the text
        // grow to its full height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(MAX_VIEW_SIZE, View.MeasureSpec.UNSPECIFIED);
        textWidgetNode.onMeasure(widthMeasureSpec, heightMeasureSpec);

        return textWidgetNode.getMeasuredHeight();
    }

    private static int innerCalculationTextHeightFromTextView(DXFastTextWidgetNode textNode, int width,
                                                              CharSequence text) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(MAX_VIEW_SIZE, View.MeasureSpec.UNSPECIFIED);

        try {
            // A new view is built on every call from the application context. Anything thrown from
            // here to the measure step is caught below.
            DXMeasuredTextView textView = new DXMeasuredTextView(DinamicXEngine.getApplicationContext());

            setTextViewParam(textView, textNode);
            setNativeText(textView, text);

            textView.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // getMeasuredHeightAndState can carry state flags in its high bits; getSize keeps only
            // the pixel height.
            return DXWidgetNode.DXMeasureSpec.getSize(textView.getMeasuredHeightAndState());
        } catch (Throwable e) {
        }

        return -1;
    }

    /**
     * Copies the node's size in pixels, style, ellipsize mode and paint flags onto the view, but
     * always removes the line limit, whatever the node's own limit is.
     */
    public static void setTextViewParam(TextView textView, DXFastTextWidgetNode textNode) {
        // The view's current paint flags are read before anything is changed; they are the
        // fallback when the node's textFlags is 0.
        int textFlag = textView.getPaintFlags();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNode.getTextSize());

        setNativeTextStyle(textView, textNode.getTextStyle());
        setNativeMaxLines(textView, -1);
        setNativeEllipsize(textView, textNode.getLineBreakMode());
        // setting one text flag
        setNativeTextFlags(textView, textNode.textFlags != 0 ? textNode.textFlags : textFlag);
    }

    private static void setNativeTextFlags(TextView textView, int textFlags) {
        // Only positive values are applied; 0 or a negative value leaves the paint as it is.
        if (textFlags > 0) {
            textView.getPaint().setFlags(textFlags);
        }
    }

    private static void setNativeText(TextView textView, CharSequence text) {
        // Null and empty text both become "", so the view never receives null.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    private static void setNativeTextStyle(TextView textView, int textStyle) {
        // Codes 0 to 3 map to normal, bold, italic and bold italic; any other code leaves the
        // current typeface.
        switch (textStyle) {
            case 0:
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                break;
            case 3:
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                break;
            default:
                break;
        }
    }

    private static void setNativeMaxLines(TextView textView, int maxLines) {
        // A value of 0 or less means no limit, and Integer.MAX_VALUE is used for it.
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    private static void setNativeEllipsize(TextView textView, int lineBreak) {
        // 0 turns ellipsizing off, 1 to 3 truncate at the start, middle or end, and any other code
        // leaves the current setting.
        switch (lineBreak) {
            case 0:
                textView.setEllipsize(null);
                break;
            case 1:
                textView.setEllipsize(TextUtils.TruncateAt.START);
                break;
            case 2:
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            case 3:
                textView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            default:
                break;
        }
    }

    /**
     * 计算高度
     */
    public static void calculationTextHeight(DXTextViewWidgetNode textViewWidgetNode, int widthMeasureSpec,
                                             int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // When both specs are exact, no view is built and the specs are passed straight to
        // setMeasuredDimension.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            textViewWidgetNode.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            DXMeasuredTextView temp = new DXMeasuredTextView(DinamicXEngine.getApplicationContext());
            textViewWidgetNode.onBeforeMeasure(temp);
            // The icon font is set after onBeforeMeasure, so it replaces any typeface that call
            // applied.
            temp.setTypeface(IconFontUtils.getTypeface());

            temp.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // -2: wrap content
            if (TextUtils.isEmpty(textViewWidgetNode.getText()) && textViewWidgetNode.layoutHeight == -2) {
                textViewWidgetNode.setMeasuredDimension(temp.getMeasuredWidthAndState(), 0);
            } else {
                textViewWidgetNode.setMeasuredDimension(temp.getMeasuredWidthAndState(), temp.getMeasuredHeightAndState());
            }

        }
    }

}
