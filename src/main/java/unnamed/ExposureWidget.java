/*
 * Sends one exposure event for each key the first time this widget is seen as visible. Three paths
 * lead to the shared reportOnce check: the created view being set visible, that view being
 * attached while visible, and rendering while the node itself has visibility 0. Instances that are
 * given the same reportedKeys list share one record, so a key is reported once per list rather
 * than once per view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.List;

public final class ExposureWidget extends DXWidgetNode {
	public String exposureKey;
	/**
	 * Set from outside the class and may be shared between widgets; while it or exposureKey is
	 * null or empty, nothing is reported.
	 */
	public List<String> reportedKeys;
	@Override
	public final DXWidgetNode build(Object obj) {
		return new ExposureWidget();
	}
	@Override
	public final View onCreateView(Context context) {
		return new View(context) {
			@Override // android.view.View
			public final void setVisibility(int i) {
				super.setVisibility(i);
				// 0 is View.VISIBLE, so hiding the view never reports; only showing it does.
				if (i == 0) {
					ExposureWidget.this.reportOnce();
				}
			}
			@Override // android.view.View
			protected final void onAttachedToWindow() {
				super.onAttachedToWindow();
				// Attaching a view that is already visible does not go through setVisibility, so
				// the check is repeated here.
				if (getVisibility() == 0) {
					ExposureWidget.this.reportOnce();
				}
			}
		};
	}
	@Override
	public final void onRenderView(Context context, View view) {
		super.onRenderView(context, view);
		if (getVisibility() == 0) {
			reportOnce();
		}
	}
	@Override
	public final void onBindEvent(Context context, View view, long j) {
		super.onBindEvent(context, view, j);
	}
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	private void reportOnce() {
		// The list check comes before the add, so a key already in the list posts no event. For
		// example, with reportedKeys ["a"] and exposureKey "a", the render and attach triggers
		// both do nothing.
		if (!TextUtils.isEmpty(this.exposureKey) && this.reportedKeys != null) {
			if (!this.reportedKeys.contains(this.exposureKey)) {
				this.reportedKeys.add(this.exposureKey);
				postEvent(new DXEvent(5288689083281052505L));
			}
		}
	}
	public static final class Builder implements IDXBuilderWidgetNode {
		@Override
		public final DXWidgetNode build(Object obj) {
			return new ExposureWidget();
		}
	}
}
