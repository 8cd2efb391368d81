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
    private DXRuntimeContext runtimeContext;

    public DXWidgetNode build(Object context) {
        return new DXWidgetNode();
    }

    public View onCreateView(Context context) {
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

    /** The context the node renders in; null until one is set. */
    public DXRuntimeContext getDXRuntimeContext() {
        return runtimeContext;
    }

    public void setDXRuntimeContext(DXRuntimeContext runtimeContext) {
        this.runtimeContext = runtimeContext;
    }
}
