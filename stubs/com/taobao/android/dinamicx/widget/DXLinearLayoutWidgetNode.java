// Stands in for DinamicX's linear layout node (the maker's dynamic layout engine, which can't be had): a
// layout node that measures its children one after another, down (orientation 1) or across (0), as
// Android's LinearLayout does, without weights; its view is the engine's frame layout, in which the
// children are placed where the node laid them out. No engine sets a template's orientation here, so it stays across.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;

public class DXLinearLayoutWidgetNode extends DXLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** The children's length along the orientation, with the padding, as last measured. */
    protected int mTotalLength;
    private int orientation = HORIZONTAL;

    @Override
    public DXWidgetNode build(Object context) {
        return new DXLinearLayoutWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        return new DXNativeFrameLayout(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == VERTICAL) {
            measureVertical(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = paddingLeft;
        int y = paddingTop;
        for (int i = 0; i < getVirtualChildCount(); i++) {
            DXWidgetNode child = getVirtualChildAt(i);
            if (child == null || child.getVisibility() == 2) {
                continue;
            }
            int childLeft = x + child.marginLeft;
            int childTop = y + child.marginTop;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            if (orientation == VERTICAL) {
                y = childTop + child.getMeasuredHeight() + child.marginBottom;
            } else {
                x = childLeft + child.getMeasuredWidth() + child.marginRight;
            }
        }
    }

    public int getVirtualChildCount() {
        return getChildrenCount();
    }

    public DXWidgetNode getVirtualChildAt(int index) {
        return index < 0 || index >= getChildrenCount() ? null : getChildAt(index);
    }

    /** Down: the children's heights and margins one after another; the widest child (with margins) gives the width. */
    protected void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        mTotalLength = 0;
        int maxWidth = 0;
        int count = getVirtualChildCount();
        for (int i = 0; i < count; i++) {
            DXWidgetNode child = getVirtualChildAt(i);
            if (child == null || child.getVisibility() == 2) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, mTotalLength);
            mTotalLength += child.getMeasuredHeight() + child.marginTop + child.marginBottom;
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + child.marginLeft + child.marginRight);
        }
        mTotalLength += paddingTop + paddingBottom;
        int height = Math.max(mTotalLength, getSuggestedMinimumHeight());
        int width = Math.max(maxWidth + paddingLeft + paddingRight, getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Across: the children's widths and margins one after another; the tallest child (with margins) gives the height. */
    protected void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        mTotalLength = 0;
        int maxHeight = 0;
        int count = getVirtualChildCount();
        for (int i = 0; i < count; i++) {
            DXWidgetNode child = getVirtualChildAt(i);
            if (child == null || child.getVisibility() == 2) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, mTotalLength, heightMeasureSpec, 0);
            mTotalLength += child.getMeasuredWidth() + child.marginLeft + child.marginRight;
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + child.marginTop + child.marginBottom);
        }
        mTotalLength += paddingLeft + paddingRight;
        int width = Math.max(mTotalLength, getSuggestedMinimumWidth());
        int height = Math.max(maxHeight + paddingTop + paddingBottom, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Measures a child in what is left of the parent's specs after the padding, its margins and what is used. */
    protected void measureChildWithMargins(DXWidgetNode child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                paddingLeft + paddingRight + child.marginLeft + child.marginRight + widthUsed, child.layoutWidth);
        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                paddingTop + paddingBottom + child.marginTop + child.marginBottom + heightUsed, child.layoutHeight);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /** A child's spec as Android's ViewGroup makes it: -1 matches the parent, -2 wraps the content, else exact. */
    public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        int specMode = View.MeasureSpec.getMode(spec);
        int size = Math.max(0, View.MeasureSpec.getSize(spec) - padding);
        if (childDimension >= 0) {
            return View.MeasureSpec.makeMeasureSpec(childDimension, View.MeasureSpec.EXACTLY);
        }
        if (specMode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == -1) {
            return View.MeasureSpec.makeMeasureSpec(size, specMode);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    /** No template sets a node's minimum size here: none. */
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    /** The size a spec allows: exact takes the spec's, at most the smaller of the two, unspecified the wanted size. */
    public static int resolveSize(int size, int measureSpec) {
        return View.resolveSize(size, measureSpec);
    }

    /** Children that match the parent's width are measured again at the width now measured. */
    protected void forceUniformWidth(int count, int heightMeasureSpec) {
        int uniformMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < count; ++i) {
            DXWidgetNode child = getVirtualChildAt(i);
            if (child != null && child.getVisibility() != 2 && child.layoutWidth == -1) {
                int oldHeight = child.layoutHeight;
                child.layoutHeight = child.getMeasuredHeight();
                measureChildWithMargins(child, uniformMeasureSpec, 0, heightMeasureSpec, 0);
                child.layoutHeight = oldHeight;
            }
        }
    }

    /** Children that match the parent's height are measured again at the height now measured. */
    protected void forceUniformHeight(int count, int widthMeasureSpec) {
        int uniformMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < count; ++i) {
            DXWidgetNode child = getVirtualChildAt(i);
            if (child != null && child.getVisibility() != 2 && child.layoutHeight == -1) {
                int oldWidth = child.layoutWidth;
                child.layoutWidth = child.getMeasuredWidth();
                measureChildWithMargins(child, widthMeasureSpec, 0, uniformMeasureSpec, 0);
                child.layoutWidth = oldWidth;
            }
        }
    }
}
