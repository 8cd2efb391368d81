/*
 * Serves as a DinamicX text widget that renders a rich-text map attribute in one of two modes,
 * chosen on every call by FeatureToggle3.isEnabled(). When enabled, the raw JSON is kept and
 * converted to a Spannable shown in a plain TextView with tappable links; otherwise it is parsed
 * into ElementParser items that a RichTextView measures and lays out. Each mode fills only its own
 * field, so the attribute setter, clone, view creation, measure and render must all see the same
 * toggle value. The node also serves as every callback the rich-text code uses, tied together in
 * one lazily built ParseContext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.lightapp.runtime.dinamicx.DXUtils;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.widget.DDRichTextUtils;
import com.taobao.android.dinamicx.widget.DXFastTextWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;
import java.util.List;

/**
 * DX 富文本组件
 *
 */
public final class RichTextWidgetNode extends DXFastTextWidgetNode implements IAtCallback, IImageCallback, ILayoutCallback, ILinkCallback, ITextCallback {
    /**
     * Parsed items, filled only when the toggle is off.
     */
    private List<ElementParser> richTextItems;
    /**
     * Built on first use by getRichTextEnv and reused for parsing, measuring and rendering.
     */
    private ParseContext richTextEnv;
    /**
     * Raw attribute JSON, filled only when the toggle is on.
     */
    private JSONObject textJson;

    /**
     * Both this builder and the node's own build ignore the argument and return a fresh, empty
     * node.
     */
    public final static class Builder implements IDXBuilderWidgetNode {
        @Override
        public final DXWidgetNode build(Object obj) {
            return new RichTextWidgetNode();
        }
    }

    @Override
    public final DXWidgetNode build(Object obj) {
        return new RichTextWidgetNode();
    }

    @Override
    public final void onClone(DXWidgetNode widgetNode, boolean isCachedNode) {
        // A node of another type is ignored entirely, super.onClone included. Only the current
        // mode's field is copied, by reference; richTextEnv is not copied, so the clone builds its
        // own with itself as the click target.
        if (widgetNode != null && widgetNode instanceof RichTextWidgetNode) {
            super.onClone(widgetNode, isCachedNode);
            RichTextWidgetNode richText = (RichTextWidgetNode) widgetNode;
            if (FeatureToggle3.isEnabled()) {
                this.textJson = richText.textJson;
            } else {
                this.richTextItems = richText.richTextItems;
            }
        }
    }

    @Override
    public final View onCreateView(Context context) {
        // The view type must match the branch taken in onRenderView, which checks it with
        // instanceof and does nothing for the other type.
        return FeatureToggle3.isEnabled() ? new TextView(context) : new RichTextView(context);
    }

    @Override
    public final void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (FeatureToggle3.isEnabled()) {
            if (view instanceof TextView) {
                final TextView textView = (TextView) view;
                final Spannable renderText = DXUtils.toSpannable(this.textJson);
                // LinkMovementMethod makes link spans in the converted text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The same max-lines value is set in onMeasure, so the rendered text matches what
                // was measured.
                setMaxLines(-1);
                textView.setText(renderText);
            }
            return;
        }
        if (view instanceof RichTextView) {
            final RichTextView richView = (RichTextView) view;
            // Children from an earlier render are removed so rebuildViews starts from an empty
            // view.
            if (richView.getChildCount() > 0) {
                richView.removeAllViews();
            }
            // getSize reads the pixel width from whatever onMeasure stored as the measured width.
            final int width = DXWidgetNode.DXMeasureSpec.getSize(getMeasuredWidth());
            final List<ElementParser> data = richTextItems;
            // Env and data are both set before rebuildViews lays out the children for the given
            // width.
            richView.setRichTextEnvInfo(getRichTextEnv());
            richView.setRichTextData(data);
            richView.rebuildViews(width);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (FeatureToggle3.isEnabled()) {
            final Spannable renderText = DXUtils.toSpannable(textJson);
            // The text is set before super.onMeasure so the fast-text measurement sizes the
            // converted spannable rather than stale text.
            setText(renderText);
            setMaxLines(-1);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = DXWidgetNode.DXMeasureSpec.getMode(widthMeasureSpec);
        int heightMode = DXWidgetNode.DXMeasureSpec.getMode(heightMeasureSpec);
        // With both sizes fixed the specs are stored as they are and no text is measured.
        if (widthMode == DXMeasureSpec.EXACTLY && heightMode == DXMeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = DXWidgetNode.DXMeasureSpec.getSize(widthMeasureSpec);
        // Without a positive width the rich text cannot be wrapped, so the specs are stored
        // unchanged.
        if (width <= 0) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = DXWidgetNode.DXMeasureSpec.getSize(heightMeasureSpec);
        // Padding is removed only for the layout width: a 300 width with 10 padding on each side
        // lays text out in 280 while the node still reports 300.
        int desWidth = width - getPaddingLeft() - getPaddingRight();
        // The height comes from measuring the parsed items, not from heightMeasureSpec, so the
        // node grows to fit its content.
        setMeasuredDimension(width, RichTextView.measureHeight(DinamicXEngine.getApplicationContext(), desWidth, richTextItems, false, getRichTextEnv()));
    }

    @Override
    public final void onSetMapAttribute(long key, JSONObject jsonObject) {
        // Only this key carries the rich-text content; every other map attribute goes to the
        // superclass.
        if (key == 566968190950951403L) {
            if (FeatureToggle3.isEnabled()) {
                this.textJson = jsonObject;
            } else {
                // Parsing needs the env, so this call creates it if nothing has yet.
                richTextItems = RichTextUtils.parseRichText(jsonObject, getRichTextEnv());
            }
        } else {
            super.onSetMapAttribute(key, jsonObject);
        }
    }

    private ParseContext getRichTextEnv() {
        if (richTextEnv == null) {
            richTextEnv = createRichTextEnv(this);
        }
        return richTextEnv;
    }

    /**
     * ClickContext carries this node so callbacks can tell which node was tapped; the node fills
     * all five handler arguments because it implements each callback interface itself.
     */
    private ParseContext createRichTextEnv(RichTextWidgetNode node) {ClickContext ctx = new ClickContext(node);
        return new ParseContext(ctx, this, this, this, this, this);
    }

    @Override
    public final long getUid() {
        // Supplies the current user's id from MainModuleInterface to the rich-text code.
        return MainModuleInterface.getInstance().getCurrentUid();
    }

    @Override
    public final void onClickUser(final Context context, final ClickContext clickContext, final String uid, final String orgId) {
        // Builds a profile-page URL from uid and opens it through MiniAppLauncher2 under the key
        // url; orgId is not used.
        String url = "dingtalk://dingtalkclient/page/profile?profile=" + uid;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        MiniAppLauncher2.launch(context, bundle);
    }

    @Override
    public final boolean isRead(ClickContext clickContext, String id, String extra) {
        // No read state is tracked here, so both read checks report false.
        return false;
    }

    @Override
    public final boolean isShowReadStatus(ClickContext clickContext, String id, String extra) {
        return false;
    }

    @Override
    public final void onClickRichTextImage(final Context context, final ClickContext clickContext, String picUrl, String originUrl) {
        // The photo browser needs an Activity; with any other context the tap does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A one-photo list with that same photo as the current one; the extension and extras
            // keys set the browser's entry buttons and swipe-to-dismiss.
            PhotoObject photoObject = new PhotoObject();
            photoObject.url = picUrl;
            photoObject.originUrl = originUrl;
            photoObject.picFlag = 1;
            HashMap<String, String> extension = new HashMap<>();
            extension.put("all_enters_hide", "true");
            extension.put("save_to_phone_enter_hide", "true");
            photoObject.extension = extension;
            Bundle extras = new Bundle();
            extras.putBoolean("showRemove", false);
            extras.putBoolean("hide_list_button", true);
            extras.putBoolean("intent_key_enable_swipe_to_dismiss", true);
            MainModuleInterface.getInstance().showPhotoBrowser(activity, new PhotoObject[]{photoObject}, photoObject, true, extras);
        }
    }

    @Override
    public final void requestLayout(ClickContext clickContext) {
        // A layout request from rich-text content marks this node so the engine measures it again.
        setNeedLayout();
    }

    @Override
    public final void onClickLink(final Context context, final ClickContext clickContext, final String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        MiniAppLauncher2.launch(context, bundle);
    }

    @Override
    public final void setTextViewParam(TextView view) {
        DDRichTextUtils.setTextViewParam(view, this);
    }

    @Override
    public final int calculationTextHeight(int width, CharSequence text) {
        return DDRichTextUtils.calculationTextHeight(this, width, text);
    }

    @Override
    public final SpannableString handleEmotions(CharSequence charSequence, float textSize) {
        return DXUtils.handleEmotions(charSequence, textSize);
    }

    @Override
    public final int calculationTextSingLineWidth(CharSequence text) {
        return 0;
    }

    @Override
    public final boolean isIgnoreAtSpan() {
        return false;
    }

    @Override
    public final int getRichTextDefaultTextSize() {
        // Fixed defaults handed to the rich-text code: text size 17 and an image margin of 5 above
        // and below.
        return 17;
    }

    @Override
    public final int getRichTextImageDefaultBottomMargin() {
        return 5;
    }

    @Override
    public final int getRichTextImageDefaultTopMargin() {
        return 5;
    }
}
