package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;

import java.util.Map;

/**
 * A post's text, cut to a few lines until the person expands it. Given the maps of a list, it keeps
 * per post (its key) whether the text could be expanded and whether it was, so a recycled row shows
 * the post's text as it was left.
 */
public class PlusExpandableTextView extends ExpandableTextView {

    public PlusExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The words of the collapse and the expand action. */
    public String collapseLabel;
    public String expandLabel;

    public void setActionLabels(String collapseLabel, String expandLabel) {
        this.collapseLabel = collapseLabel;
        this.expandLabel = expandLabel;
    }

    public enum ExpandState {
        COLLAPSED, EXPANDED
    }

    private Map<Object, Boolean> expandableStates;
    private Map<Object, ExpandState> expandStates;
    private Object key;

    public void setExpandStates(Map<Object, Boolean> expandableStates, Map<Object, ExpandState> states) {
        this.expandableStates = expandableStates;
        this.expandStates = states;
    }

    /** The text of a post, expanded as that post's text was left (collapsed the first time). */
    public void setText(CharSequence text, Object key) {
        this.key = key;
        ExpandState state = expandStates == null || key == null ? null : expandStates.get(key);
        expanded = state == ExpandState.EXPANDED;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        setText(text);
    }

    @Override
    public void setExpanded(boolean expand) {
        super.setExpanded(expand);
        if (expandStates != null && key != null) {
            expandStates.put(key, expand ? ExpandState.EXPANDED : ExpandState.COLLAPSED);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (expandableStates != null && key != null && getLayout() != null) {
            int lines = getLayout().getLineCount();
            expandableStates.put(key, expanded || (lines > 0 && getLayout().getEllipsisCount(lines - 1) > 0));
        }
    }

    /** How a text was laid out when collapsed, kept per post so a recycled row lays it out alike. */
    public static final class CollapsedParams {
        public int lineCount;
        public int collapsedEnd;
    }
}
