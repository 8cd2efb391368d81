/*
 * Shows a running timer in a DXDtTimingView, as a DinamicX text widget, starting from a timestamp
 * set as a long attribute. Each render hands the view the start time and this node's listener; on
 * every tick the listener writes the text into the node and requests layout, so the node's own
 * text and size follow the view. Cloning copies only the timestamp, and each node keeps its own
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.lightapp.runtime.dinamicx.view.DXDtTimingView;
import com.taobao.android.dinamicx.widget.DXFastTextWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public final class TimingWidgetNode extends DXFastTextWidgetNode {
    public static final class Builder implements IDXBuilderWidgetNode {
        @Override
        public final DXWidgetNode build(Object obj) {
            return new TimingWidgetNode();
        }
    }

    private long timestamp;
    /**
     * Each render replaces the view's listener, so ticks go to whichever node rendered the view
     * last.
     */
    private DXDtTimingView.OnTimingListener timingListener = new DXDtTimingView.OnTimingListener() {
        @Override
        public final void onTiming(String text) {
            TimingWidgetNode.this.setText(text);
            TimingWidgetNode.this.requestLayout();
        }
    };

    @Override
    public final DXWidgetNode build(Object obj) {
        return new TimingWidgetNode();
    }

    @Override
    public final void onClone(DXWidgetNode widgetNode, boolean isCachedNode) {
        // A node of another type is ignored, super.onClone included.
        if (widgetNode != null && widgetNode instanceof TimingWidgetNode) {
            super.onClone(widgetNode, isCachedNode);
            this.timestamp = ((TimingWidgetNode) widgetNode).timestamp;
        }
    }

    @Override
    public final void onBindEvent(Context context, View view, long eventID) {
        super.onBindEvent(context, view, eventID);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final View onCreateView(Context context) {
        return new DXDtTimingView(context);
    }

    @Override
    public final void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view instanceof DXDtTimingView) {
            DXDtTimingView timingView = (DXDtTimingView) view;
            // Start time and listener are refreshed on every render, even when the view is already
            // ticking.
            timingView.startTime = this.timestamp;
            timingView.timingListener = this.timingListener;
            // start ticking only when attached and not already running
            if (!timingView.isTiming && timingView.isAttached) {
                timingView.updateTiming(timingView.computeElapsed());
            }
        }
    }

    @Override
    public final void onSetLongAttribute(long key, long value) {
        // Only this key sets the start time; every other long attribute goes to the superclass.
        if (key == -7438709519465369658L) {
            this.timestamp = value;
        } else {
            super.onSetLongAttribute(key, value);
        }
    }
}
