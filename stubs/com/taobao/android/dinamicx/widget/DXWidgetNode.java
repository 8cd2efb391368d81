// Stands in for DinamicX's widget node (the maker's dynamic layout engine, which can't be had): a node
// of a template's view tree that makes and renders its view. No engine runs templates here, so no
// event posted from a node has a handler.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXWidgetNode {
    private int visibility;

    public DXWidgetNode build(Object context) {
        return new DXWidgetNode();
    }

    protected View onCreateView(Context context) {
        return new View(context);
    }

    public void onRenderView(Context context, View view) {
    }

    public void onBindEvent(Context context, View view, long eventId) {
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    public int getVisibility() {
        return visibility;
    }

    public void postEvent(DXEvent event) {
    }

    /** The context the node renders in: the engine's application context (no engine renders a node here). */
    public DXRuntimeContext getDXRuntimeContext() {
        return new DXRuntimeContext(com.taobao.android.dinamicx.DinamicXEngine.getApplicationContext());
    }

    // The node's measured size and its view, as the engine keeps them (part loose: the loading ring).
    private int measuredWidth;
    private int measuredHeight;
    private java.lang.ref.WeakReference<View> wrView;

    /** Takes the other node's attributes (its visibility) when the engine clones a node. */
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        if (widgetNode != null) {
            this.visibility = widgetNode.visibility;
            // Part lightapp: the node's box too (size, padding, margins).
            this.layoutWidth = widgetNode.layoutWidth;
            this.layoutHeight = widgetNode.layoutHeight;
            this.paddingLeft = widgetNode.paddingLeft;
            this.paddingTop = widgetNode.paddingTop;
            this.paddingRight = widgetNode.paddingRight;
            this.paddingBottom = widgetNode.paddingBottom;
            this.marginLeft = widgetNode.marginLeft;
            this.marginTop = widgetNode.marginTop;
            this.marginRight = widgetNode.marginRight;
            this.marginBottom = widgetNode.marginBottom;
        }
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /** An int attribute of the template; the base node keeps none of its own. */
    public void onSetIntAttribute(long key, int value) {
    }

    /** The size measured, as a view keeps it (the measure state bits left out when read). */
    public final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    public final int getMeasuredWidth() {
        return measuredWidth & View.MEASURED_SIZE_MASK;
    }

    public final int getMeasuredHeight() {
        return measuredHeight & View.MEASURED_SIZE_MASK;
    }

    /** The view the engine made for the node (onCreateView) and rendered; null before. */
    public java.lang.ref.WeakReference<View> getWRView() {
        return wrView;
    }

    public void setWRView(java.lang.ref.WeakReference<View> wrView) {
        this.wrView = wrView;
    }

    /** Measure specs as a view's: a size in the low bits, its mode in the top two. */
    public static final class DXMeasureSpec {
        private DXMeasureSpec() {
        }

        public static final int UNSPECIFIED = View.MeasureSpec.UNSPECIFIED;
        public static final int EXACTLY = View.MeasureSpec.EXACTLY;
        public static final int AT_MOST = View.MeasureSpec.AT_MOST;

        public static int makeSafeMeasureSpec(int size, int mode) {
            return View.MeasureSpec.makeMeasureSpec(Math.max(size, 0), mode);
        }

        public static int makeMeasureSpec(int size, int mode) {
            return View.MeasureSpec.makeMeasureSpec(size, mode);
        }

        public static int getMode(int measureSpec) {
            return View.MeasureSpec.getMode(measureSpec);
        }

        public static int getSize(int measureSpec) {
            return View.MeasureSpec.getSize(measureSpec);
        }
    }

    // The node's box as its template set it (part loose: the flow layout): its size (0 or less: as its
    // content), padding and margins, and where its parent laid it out.
    int layoutWidth;
    int layoutHeight;
    int paddingLeft;
    int paddingRight;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutSize(int layoutWidth, int layoutHeight) {
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPadding(int paddingLeft, int paddingRight) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    /** Measures the node in its parent's specs (onMeasure). */
    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Puts the node where its parent lays it (then lets it lay out its own children). */
    public final void layout(int left, int top, int right, int bottom) {
        boolean changed = left != this.left || top != this.top || right != this.right || bottom != this.bottom;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        onLayout(changed, left, top, right, bottom);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    /** A long attribute of the template; the base node keeps none of its own (part loose: the timing node). */
    public void onSetLongAttribute(long key, long value) {
    }

    /** The node changed: the engine renders it again into the view it made for it (none before one was made). */
    public void requestLayout() {
        View view = wrView == null ? null : wrView.get();
        if (view != null) {
            onRenderView(view.getContext(), view);
        }
    }

    // Part lightapp (the adaptive linear layout, the rich text height): the top and bottom padding, and
    // each side's padding set alone, as the engine's nodes keep them.
    int paddingTop;
    int paddingBottom;

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /** A map (JSON) attribute of the template; the base node keeps none of its own. */
    public void onSetMapAttribute(long key, com.alibaba.fastjson.JSONObject value) {
    }

    /** The node's content changed: it is laid out (rendered) again. */
    public void setNeedLayout() {
        requestLayout();
    }

    /** A string attribute of the template; the base node keeps none of its own. */
    public void onSetStringAttribute(long key, String value) {
    }

    // The node's children and the id its template gives it (part lightapp: the mini widget renderer).
    private final java.util.List<DXWidgetNode> children = new java.util.ArrayList<>();
    private String userId;

    public java.util.List<DXWidgetNode> getChildren() {
        return children;
    }

    /** This node or the first below it whose template id is the one given; null when none is. */
    public DXWidgetNode queryWidgetNodeByUserId(String userId) {
        if (userId != null && userId.equals(this.userId)) {
            return this;
        }
        for (DXWidgetNode child : children) {
            DXWidgetNode found = child.queryWidgetNodeByUserId(userId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
