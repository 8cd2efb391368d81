/*
 * Text node whose content is passed through IMInterface's formatText on each measure pass, using
 * the node's text size converted by ActivityUtils2.convertTextSize. The result replaces the node's
 * text before the base class measures it, so the size is worked out from the formatted text. The
 * remaining overrides and the Builder only delegate to the base class or create new instances.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.taobao.android.dinamicx.widget.DXFastTextWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public final class FastTextWidget extends DXFastTextWidgetNode {
	@Override
	public final DXWidgetNode build(Object obj) {
		return new FastTextWidget();
	}
	@Override
	public final View onCreateView(Context context) {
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
		// The text is read and replaced on every measure, so each pass formats whatever the
		// previous pass stored.
		CharSequence text = getText();
		int d = ActivityUtils2.convertTextSize(getDXRuntimeContext().getContext(), getTextSize());
		setText(IMInterface.getInstance().formatText(getDXRuntimeContext().getContext(), text, d, true));
		// This must run after setText so that the base measurement sees the formatted text.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public static final class Builder implements IDXBuilderWidgetNode {
		@Override
		public final DXWidgetNode build(Object obj) {
			return new FastTextWidget();
		}
	}
}
