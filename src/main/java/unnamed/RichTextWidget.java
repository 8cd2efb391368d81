/*
 * Text node that shows its content in a plain TextView using the typeface from IconFontUtils.
 * Before each measure the text is passed through IMInterface's formatText at the converted text
 * size, and its height is then worked out by DDRichTextUtils.calculationTextHeight instead of the
 * base measure. One string attribute is handled here: non-empty values have their tags resolved
 * against the app's string resources before they are stored as text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.lightapp.runtime.dinamicx.DXUtils;
import com.taobao.android.dinamicx.widget.DDRichTextUtils;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public final class RichTextWidget extends DXTextViewWidgetNode {
	@Override
	public final DXWidgetNode build(Object obj) {
		return new RichTextWidget();
	}
	@Override
	public final View onCreateView(Context context) {
		return new TextView(context);
	}
	@Override
	public final void onRenderView(Context context, View view) {
		super.onRenderView(context, view);
		// The typeface is set on each render, after the base class has applied its own text
		// settings.
		if (view instanceof TextView) {
			((TextView) view).setTypeface(IconFontUtils.getTypeface());
		}
	}
	@Override
	public final void onBindEvent(Context context, View view, long j) {
		super.onBindEvent(context, view, j);
	}
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence text = getText();
		int d = ActivityUtils2.convertTextSize(getDXRuntimeContext().getContext(), getTextSize());
		setText(IMInterface.getInstance().formatText(getDXRuntimeContext().getContext(), text, d, true));
		// The base onMeasure is not called; calculationTextHeight receives this node and both
		// parent specs.
		DDRichTextUtils.calculationTextHeight(this, widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	public final void onSetStringAttribute(long j, String str) {
		// 38178040921L is the one attribute id handled here; empty values and every other id fall
		// through to the base class unchanged.
		if (38178040921L == j) {
			if (TextUtils.isEmpty(str)) {
				super.onSetStringAttribute(j, str);
			} else {
				// Replaces "::name::" tags with the app's string resource of that name
				setText(DXUtils.replaceTags(str, "::", "::", new DXUtils.TagValueReplaceCallback() {
					@Override
					public final String replace(String str) {
						// getIdentifier looks up a string resource by name in the running app's
						// package and returns 0 when none exists.
						int identifier = RichTextWidget.this.getDXRuntimeContext().getContext().getResources().getIdentifier(str, "string", RichTextWidget.this.getDXRuntimeContext().getContext().getPackageName());
						if (identifier != 0) {
							return ResourceUtils4.getString(identifier);
						}
						// No resource by this name, so null goes back to replaceTags.
						return null;
					}
				}));
			}
		} else {
			super.onSetStringAttribute(j, str);
		}
	}
	public static final class Builder implements IDXBuilderWidgetNode {
		@Override
		public final DXWidgetNode build(Object obj) {
			return new RichTextWidget();
		}
	}
}
