/*
 * Builds and measures a vertical stack of views from a list of rich-text elements. Callers set a
 * ParseContext and give the elements as a JSON string, a JSONObject parsed by RichTextUtils, or a
 * ready-made list. They then call measureWithWidth to store the layout width and total height, and
 * refresh or rebuildViews to create the child views. addRichTextNodes and the two static measure
 * methods handle the same element types: 1 text, 2 image, 3 quote, 4 fallback text and 5
 * line-height spacer. All three recurse into a quote's children with the width reduced by the
 * quote bar and its gap, so view building and measuring have to be changed together.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppResources4;
import unnamed.BorderBoxParser;
import unnamed.BorderStyle;
import unnamed.ContentData;
import unnamed.ElementParser;
import unnamed.FallbackBlock;
import unnamed.FallbackContent;
import unnamed.ImageBlock;
import unnamed.ItemList;
import unnamed.ItemParser;
import unnamed.LineHeightParser;
import unnamed.LineHeightStyle;
import unnamed.ParseContext;
import unnamed.QuoteMargins;
import unnamed.RichTextImages;
import unnamed.RichTextUtils;

public class RichTextView extends LinearLayout {

    // 需要业务方set的值
    private ParseContext envInfo;
    /**
     * Elements to render; replaced wholesale by each setRichTextData call and read by both
     * measuring and rebuilding.
     */
    private List<ElementParser> richTextNodes;

    // 计算、布局后的值
    private int layoutWidth;
    /**
     * Height from the last measureWithWidth. The layoutWidth stored alongside it is the width that
     * refresh and measureSingleLine reuse.
     */
    private int measureHeight;
    /**
     * Widest single-line width found by the last measureSingleLine.
     */
    private int measureWidth;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stored here; it is used at the next parse, measure or rebuild.
     */
    public void setRichTextEnvInfo(ParseContext parseContext) {
        envInfo = parseContext;
    }


    public void setRichTextData(String richText) {
        // Parses the string with fastjson, then takes the JSONObject path.
        setRichTextData(JSON.parseObject(richText));
    }

    public void setRichTextData(JSONObject jsonObject) {
        // Passes whatever envInfo is set at this moment, so setRichTextEnvInfo should come first.
        richTextNodes = RichTextUtils.parseRichText(jsonObject, envInfo);
    }

    public void setRichTextData(List<ElementParser> nodeList) {
        this.richTextNodes = nodeList;
    }

    /**
     * Appends one child view per element to container, in list order; element types other than 1
     * to 5 add nothing. width is used only for images and to narrow the width given to nested
     * quotes, since text views are MATCH_PARENT. parseContext and its textCallback are read
     * without null checks, so they must be set when the list holds text elements.
     */
    private void addRichTextNodes(LinearLayout container, int width, List<ElementParser> nodeList,
                                  boolean isNested, ParseContext parseContext) {
        // Set before the empty check, so even an empty container stacks vertically.
        container.setOrientation(LinearLayout.VERTICAL);
        if (nodeList == null || nodeList.size() == 0) {
            return;
        }

        int size = nodeList.size();
        for (int i = 0; i < size; i++) {
            ElementParser element = nodeList.get(i);
            if (element.type == 1) {
                ItemParser textItem = (ItemParser) element;
                // 文本内容，初始化一段文字，可以多个样式的文本组合
                TextView textView = new TextView(container.getContext());
                ITextCallback textCallback = parseContext.textCallback;
                textCallback.setTextViewParam(textView);
                ItemList itemList = (ItemList) textItem.data;
                // A collapsed item gets LinkMovementMethod, so clickable spans in its text respond
                // to taps.
                if (itemList.collapsed) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // 设置多样式文本
                textView.setText(RichTextUtils.buildSpannable(textItem, parseContext.clickContext, parseContext.textCallback, parseContext.atCallback, parseContext.linkCallback));

                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(textView, layoutParams);
            } else if (element.type == 2) {
                // 图片
                RichTextImages.layoutImage(container, width, (ImageBlock) element, parseContext.layoutCallback,
                        parseContext.clickContext,
                        parseContext.imageCallback);
            } else if (element.type == 3) {
                // 引用
                BorderBoxParser borderBoxParser = (BorderBoxParser) element;
                // Position in this list decides whether the top or bottom margin is dropped when
                // this quote is nested.
                boolean isFirst = i == 0;
                boolean isLast = i == size - 1;
                Context context = container.getContext();
                // 引用模块容器
                ConstraintLayout quoteBodyLayout = new ConstraintLayout(context);
                int lineWidth = context.getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_view_width);
                int contentLeft = context.getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_view_content_left);
                // 灰色条
                View lineView = new View(quoteBodyLayout.getContext());
                int color = RichTextUtils.parseThemeColor(((BorderStyle) borderBoxParser.style).borderLightColor, ((BorderStyle) borderBoxParser.style).borderDarkColor, AppResources4.color.ui_common_line_hard_color);
                lineView.setBackgroundResource(AppResources4.drawable.rich_text_quote_line_bg_dw);
                Drawable drawable = lineView.getBackground();
                // The border colour is applied only when the background is a GradientDrawable; any
                // other drawable keeps its own colour.
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(color);
                }
                // Height 0 with top and bottom both tied to the parent makes the bar stretch over
                // the quote's full height.
                ConstraintLayout.LayoutParams lineParams = new ConstraintLayout.LayoutParams(lineWidth, 0);
                lineParams.leftToLeft = ConstraintSet.PARENT_ID;
                lineParams.topToTop = ConstraintSet.PARENT_ID;
                lineParams.bottomToBottom = ConstraintSet.PARENT_ID;
                quoteBodyLayout.addView(lineView, lineParams);
                // 内容
                List<ElementParser> children = ((ContentData) borderBoxParser.data).children;
                LinearLayout contentLayout = new LinearLayout(context);
                // Children get the width minus the bar and the gap. For example, width 1000 with a
                // bar of 6 and a gap of 24 gives 970, matching the leftMargin of 30 set below.
                addRichTextNodes(contentLayout, width - lineWidth - contentLeft, children, true, parseContext);
                ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.leftToLeft = ConstraintSet.PARENT_ID;
                contentParams.topToTop = ConstraintSet.PARENT_ID;
                contentParams.leftMargin =  contentLeft + lineWidth;
                quoteBodyLayout.addView(contentLayout, contentParams);

                // 容器
                LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = container.getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_margin_top);
                params.bottomMargin = container.getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_margin_bottom);
                // Inside a quote, the first and last nested quotes lose their outer margin so they
                // sit flush with the parent quote's edges.
                if (isNested) {
                    if (isFirst) {
                        params.topMargin = 0;
                    }

                    if (isLast) {
                        params.bottomMargin = 0;
                    }
                }
                container.addView(quoteBodyLayout, params);
            } else if (element.type == 4) {
                FallbackBlock fallbackNode = (FallbackBlock) element;
                String fallbackText = ((FallbackContent) fallbackNode.data).text;
                // Empty fallback text adds no view; measureHeight skips it too, which keeps the
                // two in step.
                if (!TextUtils.isEmpty(fallbackText)) {
                    Context context = container.getContext();
                    // 兜底文案
                    TextView textView = new TextView(context);
                    textView.setText(fallbackText);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    container.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_fallback_height));
                }
            } else if (element.type == 5) {
                // 行高占位
                LineHeightParser lineHeightNode = (LineHeightParser) element;
                int lineHeight = ActivityUtils2.dp2px(container.getContext(), ((LineHeightStyle) lineHeightNode.style).lineHeight);

                // ViewGroup.addView(view, width, height): an empty spacer of width 0 and a height
                // of lineHeight pixels, converted from dp.
                container.addView(new View(container.getContext()), 0, lineHeight);
            }
        }
    }

    /**
     * Should run before refresh and measureSingleLine, which reuse the width stored here.
     */
    public final void measureWithWidth(int width) {
        layoutWidth = width;
        measureHeight = measureHeight(getContext(), width, richTextNodes, false, envInfo);
    }

    public final void measureSingleLine() {
        // Uses layoutWidth as the cap, so measureWithWidth should run first. With the width still
        // 0, a leading text element clamps to 0 and the loop stops at once.
        measureWidth = measureMaxLineWidth(getContext(), layoutWidth, richTextNodes, envInfo);
    }

    public int getRichTextMeasureWidth() {
        return measureWidth;
    }

    public int getRichTextMeasureHeight() {
        return measureHeight;
    }

    public final void refresh() {
        // Rebuilds at the width from the last measureWithWidth.
        rebuildViews(layoutWidth);
    }

    public final void rebuildViews(int width) {
        // Clears old children so a rebuild does not stack a second copy under the first.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        addRichTextNodes(this, width, richTextNodes, false, envInfo);
    }

    /**
     * Sums the height of each element at the given width, mirroring the views that
     * addRichTextNodes builds; unknown types and empty fallbacks add nothing.
     */
    public static int measureHeight(Context context, int width, List<ElementParser> elementParsers,
                                    boolean isNested, ParseContext parseContext) {
        if (elementParsers == null || elementParsers.size() == 0) {
            return 0;
        }
        int height = 0;
        int measureHeight = 0;
        Resources resources = context.getResources();
        int size = elementParsers.size();
        for (int i = 0; i < size; i++) {
            ElementParser element = elementParsers.get(i);

            if (element.type == 1) {
                ItemParser textItem = (ItemParser) element;
                // 测量文本内容
                Spannable spannable = RichTextUtils.buildSpannable(textItem, parseContext.clickContext, parseContext.textCallback, parseContext.atCallback, parseContext.linkCallback);
                measureHeight = parseContext.textCallback.calculationTextHeight(width, spannable);
            } else if (element.type == 2) {
                measureHeight = RichTextImages.measureHeight(width, (ImageBlock) element);
            } else if (element.type == 3) {
                // 测量引用内容
                BorderBoxParser borderBoxParser = (BorderBoxParser) element;
                boolean isFirst = i == 0;
                boolean isLast = i == size - 1;
                int lineWidth = resources.getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_view_width);
                int marginLeft = resources.getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_view_content_left);
                // A quote's height is its children measured at the narrowed width, plus margins
                // from QuoteMargins for the same nesting and position. For example, children of 60
                // with margins of 8 and 8 give 76.
                measureHeight = measureHeight(context, width - marginLeft - lineWidth, ((ContentData) borderBoxParser.data).children, true, parseContext);
                measureHeight += QuoteMargins.getQuoteTopMargin(context, isNested, isFirst);
                measureHeight += QuoteMargins.getQuoteBottomMargin(context, isNested, isLast);
            } else if (element.type == 4) {
                FallbackBlock fallbackNode = (FallbackBlock) element;
                String fallbackText = ((FallbackContent) fallbackNode.data).text;
                if (TextUtils.isEmpty(fallbackText)) {
                    // continue skips the shared add at the end, so the previous element's
                    // measureHeight is not counted a second time.
                    continue;
                }
                measureHeight = resources.getDimensionPixelOffset(AppResources4.dimen.rich_text_fallback_height);
            } else if (element.type == 5) {
                LineHeightParser lineHeightNode = (LineHeightParser) element;
                measureHeight = ActivityUtils2.dp2px(context, ((LineHeightStyle) lineHeightNode.style).lineHeight);
            } else {
                continue;
            }

            // Each branch that reaches here has just overwritten measureHeight; for example, a
            // text of 40 followed by a quote of 76 sums to 116.
            height += measureHeight;
        }

        return height;
    }

    /**
     * Returns the widest element when each is laid out on a single line, capped at width. A quote
     * measures its children at the narrowed width and adds the bar and gap back; line-height
     * spacers are not counted.
     */
    private static int measureMaxLineWidth(Context context, int width, List<ElementParser> elementParsers, ParseContext parseContext) {
        if (elementParsers == null || elementParsers.size() == 0) {
            return 0;
        }
        int maxWidth = 0;
        int measureWidth = 0;
        Resources resources = context.getResources();
        int size = elementParsers.size();
        for (int i = 0; i < size; i++) {
            ElementParser element = elementParsers.get(i);

            if (element.type == 1) {
                ItemParser textItem = (ItemParser) element;
                // 测量文本内容
                Spannable spannable = RichTextUtils.buildSpannable(textItem, parseContext.clickContext, parseContext.textCallback, parseContext.atCallback, parseContext.linkCallback);
                measureWidth = parseContext.textCallback.calculationTextSingLineWidth(spannable);
                // Clamped so a long line counts as at most the full width; for example, width 500
                // with lines of 320 and 700 gives 320, then 500.
                measureWidth = measureWidth > width ? width : measureWidth;
                if (maxWidth < measureWidth) {
                    maxWidth = measureWidth;
                }
            } else if (element.type == 2) {
                measureWidth = RichTextImages.measureWidth(width, (ImageBlock) element);
                if (maxWidth < measureWidth) {
                    maxWidth = measureWidth;
                }
            } else if (element.type == 3) {
                // 测量引用内容
                BorderBoxParser borderBoxParser = (BorderBoxParser) element;
                int lineWidth = resources.getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_view_width);
                int marginLeft = resources.getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_view_content_left);
                measureWidth = measureMaxLineWidth(context, width - marginLeft - lineWidth, ((ContentData) borderBoxParser.data).children, parseContext) + lineWidth + marginLeft;

                if (maxWidth < measureWidth) {
                    maxWidth = measureWidth;
                }
            } else if (element.type == 4) {
                // Fallback text is shown in a MATCH_PARENT view, so it takes the full width.
                if (maxWidth < width) {
                    maxWidth = width;
                }
            }

            // Once the maximum equals the cap, the rest of the list is not measured.
            if (maxWidth == width) {
                break;
            }
        }

        return maxWidth;
    }
}
