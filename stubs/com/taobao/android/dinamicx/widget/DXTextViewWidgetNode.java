// Stands in for DinamicX's text node (the maker's dynamic layout engine, which can't be had): a node
// whose view is a text view, with its text and text size (pixels). No engine runs templates here,
// so no template gives it text. It measures its text in a text view set up as its view would be.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DXTextViewWidgetNode extends DXWidgetNode {

    @Override
    public DXWidgetNode build(Object context) {
        return new DXTextViewWidgetNode();
    }

    private CharSequence text;
    private float textSize;

    @Override
    public View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            if (textSize > 0) {
                ((TextView) view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    // Part lightapp (the rich text nodes): the template's text attribute, the text's style (0 normal,
    // 1 bold, 2 italic, 3 both), its paint flags, line limit (0 or less: none) and where it is cut
    // (0 none, 1 start, 2 middle, 3 end).
    /** The template's key of the text attribute. */
    static final long TEXT_ATTRIBUTE = 38178040921L;

    int textFlags;
    private int textStyle;
    private int maxLines;
    private int lineBreakMode;

    public int getTextStyle() {
        return textStyle;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getLineBreakMode() {
        return lineBreakMode;
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        if (key == TEXT_ATTRIBUTE) {
            setText(value);
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXTextViewWidgetNode) {
            DXTextViewWidgetNode other = (DXTextViewWidgetNode) widgetNode;
            text = other.text;
            textSize = other.textSize;
            textFlags = other.textFlags;
            textStyle = other.textStyle;
            maxLines = other.maxLines;
            lineBreakMode = other.lineBreakMode;
        }
    }

    /** Sets the measuring text view up as the node's view: its text, size, style, lines, cut and padding. */
    public void onBeforeMeasure(TextView textView) {
        textView.setText(text == null ? "" : text);
        if (textSize > 0) {
            textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textStyle >= 0 && textStyle <= 3) {
            textView.setTypeface(android.graphics.Typeface.defaultFromStyle(textStyle));
        }
        textView.setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE);
        android.text.TextUtils.TruncateAt[] cuts = {null, android.text.TextUtils.TruncateAt.START,
                android.text.TextUtils.TruncateAt.MIDDLE, android.text.TextUtils.TruncateAt.END};
        if (lineBreakMode >= 0 && lineBreakMode < cuts.length) {
            textView.setEllipsize(cuts[lineBreakMode]);
        }
        if (textFlags > 0) {
            textView.getPaint().setFlags(textFlags);
        }
        textView.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getDXRuntimeContext() != null ? getDXRuntimeContext().getContext()
                : com.taobao.android.dinamicx.DinamicXEngine.getApplicationContext();
        com.taobao.android.dinamicx.view.DXMeasuredTextView textView =
                new com.taobao.android.dinamicx.view.DXMeasuredTextView(context);
        onBeforeMeasure(textView);
        textView.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(textView.getMeasuredWidthAndState(), textView.getMeasuredHeightAndState());
    }
}
