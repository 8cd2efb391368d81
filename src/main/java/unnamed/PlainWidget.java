/*
 * Widget node that adds no behaviour: each override only calls the base class, so creating,
 * rendering, event binding and measuring all come from DXWidgetNode. build and the nested Builder
 * each return a new, default PlainWidget, which is how the engine gets fresh instances.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public final class PlainWidget extends DXWidgetNode {
	@Override
	public final DXWidgetNode build(Object obj) {
		return new PlainWidget();
	}
	@Override
	public final View onCreateView(Context context) {
		// Because the base class supplies the view, any change to how it is displayed has to go in
		// this override.
		return super.onCreateView(context);
	}
	@Override
	public final void onRenderView(Context context, View view) {
		super.onRenderView(context, view);
	}
	@Override
	public final void onBindEvent(Context context, View view, long j) {
		super.onBindEvent(context, view, j);
	}
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * Factory used by the engine; it keeps no state and returns a new node on each call.
	 */
	public static final class Builder implements IDXBuilderWidgetNode {
		@Override
		public final DXWidgetNode build(Object obj) {
			return new PlainWidget();
		}
	}
}
