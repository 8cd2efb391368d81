/*
 * Text node that uses an IconFontTextView as its native view instead of the base class's default,
 * so the base class renders and measures its text into that view. The other overrides and the
 * Builder only delegate to the base class or create new instances.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public final class IconFontTextWidget extends DXTextViewWidgetNode {
	@Override
	public final DXWidgetNode build(Object obj) {
		return new IconFontTextWidget();
	}
	@Override
	public final View onCreateView(Context context) {
		// The base rendering is applied to this view in onRenderView, so the view's type decides
		// how the text is drawn.
		return new IconFontTextView(context);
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
	 * Factory the engine calls to create nodes; each call returns a new instance with default
	 * attributes.
	 */
	public static final class Builder implements IDXBuilderWidgetNode {
		@Override
		public final DXWidgetNode build(Object obj) {
			return new IconFontTextWidget();
		}
	}
}
