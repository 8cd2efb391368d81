/*
 * Builds the views that lay out rendered markdown and picks the RenderStyle for a message.
 * Dimensions, colours and GIF tip metrics are read from the application context once, when the
 * class loads. Each create method returns null for a null Context. createLevelFrameLayout wraps a
 * text view from createTextView, which sets colours, size, padding, line spacing and link handling
 * from the TextStyle. getRenderStyle maps a message's content type to one of RenderStyle's shared
 * presets.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;
import com.alibaba.android.dingtalkim.mdrender.layout.TextColorProvider;
import com.alibaba.android.dingtalkim.mdrender.layout.TextStyle;
import com.alibaba.android.dingtalkim.mdrender.view.LevelFrameLayout;
import com.alibaba.android.dingtalkim.mdrender.view.LevelImageFrameLayout;
import com.alibaba.android.dingtalkim.mdrender.view.LevelLineFrameLayout;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/* Factory methods that create the line, text and image views */
public final class MarkdownViewFactory {

    /**
     * Sizes converted from dp once and kept in static fields.
     */
    private static final int smallPadding = ActivityUtils2.dp2px(AppContextHolder3.getInstance().getContext(), 3.0F);
    /**
     * This is public, so other layout code can match the top padding given to WITH_MARGIN text.
     */
    public static final int textTopPadding = ActivityUtils2.dp2px(AppContextHolder3.getInstance().getContext(), 3.0F);
    private static final int largePadding = ActivityUtils2.dp2px(AppContextHolder3.getInstance().getContext(), 8.0F);
    private static final int lineSpacing = ActivityUtils2.dp2px(AppContextHolder3.getInstance().getContext(), 3.0F);
    private static final int maxImageWidth = ActivityUtils2.dp2px(AppContextHolder3.getInstance().getContext(), 227.0F);
    private static final int minImageHeight = ActivityUtils2.dp2px(AppContextHolder3.getInstance().getContext(), 40.0F);
    /**
     * A single ColorDrawable is created at class load and shared by every user of this field.
     */
    public static final Drawable defaultImageDrawable = new ColorDrawable(AppContextHolder3.getInstance().getContext().getResources()
            .getColor(AppResources5.ColorRes.markdown_default_img_color));
    public static final int imageMargin = ActivityUtils2.dp2px(AppContextHolder3.getInstance().getContext(), 6.0F);
    /**
     * Integer division rounds down; for example, a 1080 px wide screen gives 540.
     */
    public static final int halfScreenWidth = ActivityUtils2.getScreenWidth(AppContextHolder3.getInstance().getContext()) / 2;
    public static final int halfScreenHeight = ActivityUtils2.getScreenHeight(AppContextHolder3.getInstance().getContext()) / 2;
    /**
     * This holds the colour resource id, not a resolved colour value.
     */
    public static final int borderColor = AppResources5.ColorRes.border;


    /**
     * These GIF tip offsets and sizes are pixel values read from dimension resources.
     */
    public static final int gifTipMarginLeft = AppContextHolder3.getInstance().getContext().getResources()
            .getDimensionPixelOffset(AppResources5.DimenRes.gif_tip_margin_left);
    public static final int gifTipMarginTop = AppContextHolder3.getInstance().getContext().getResources()
            .getDimensionPixelOffset(AppResources5.DimenRes.gif_tip_margin_top);
    public static final int gifTipMarginBottom = AppContextHolder3.getInstance().getContext().getResources()
            .getDimensionPixelOffset(AppResources5.DimenRes.gif_tip_margin_bottom);
    public static final int gifTipMarginRight = AppContextHolder3.getInstance().getContext().getResources()
            .getDimensionPixelOffset(AppResources5.DimenRes.gif_tip_margin_right);
    public static final int gifTipWidth = AppContextHolder3.getInstance().getContext().getResources().getDimensionPixelOffset
            (AppResources5.DimenRes.gif_tip_width);
    public static final int gifTipHeight = AppContextHolder3.getInstance().getContext().getResources().getDimensionPixelOffset
            (AppResources5.DimenRes.gif_tip_height);

    public static LinearLayout createLinearLayout(Context context){
        if (context == null){
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public static TextView createTextView(Context context, TextStyle textStyle, TextColorProvider colorProvider){
        if (context == null){
            return null;
        }

        EmojiconTextView textView = new EmojiconTextView(context);
        // A null provider falls back to a new DefaultTextColorProvider.
        if (colorProvider == null) {
            colorProvider = new DefaultTextColorProvider();
        }
        textView.setTextColor(colorProvider.getTextColor());
        textView.setLinkTextColor(colorProvider.getLinkColor());

        // WITH_MARGIN gets 14sp with top padding, and NO_MARGIN gets 13sp with no padding. Any
        // other style, such as NORMAL or WITH_MARGIN_HEADER, gets 14sp with the same padding at
        // the bottom.
        switch (textStyle){
            case WITH_MARGIN:
                textView.setPadding(0, textTopPadding, 0, 0);
                textView.setTextSize(14.0f);
                break;
            case NO_MARGIN:
                textView.setPadding(0,0,0,0);
                textView.setTextSize(13.0f);
                break;
            default:
                // java语言的缺省代码块
                textView.setTextSize(14.0f);
                textView.setPadding(0, 0, 0, textTopPadding);
        }
        // lineSpacing adds extra pixels between lines, while the 1.0 multiplier keeps the font's
        // own spacing.
        textView.setLineSpacing(lineSpacing, 1.0f);
        // Links in the text respond to taps through MdLinkMovementMethod.
        textView.setMovementMethod(MdLinkMovementMethod.getInstance());
        return textView;
    }

    public static LevelFrameLayout createLevelFrameLayout(Context context, TextStyle textStyle, TextColorProvider colorProvider){
        if (context == null){
            return null;
        }
        // A null style is treated as NORMAL before it reaches the switch in createTextView.
        if (textStyle == null) {
            textStyle = TextStyle.NORMAL;
        }
        LevelFrameLayout levelFrameLayout = new LevelFrameLayout(context);
        // The text view is added with wrap-content in both directions.
        levelFrameLayout.addView(createTextView(context, textStyle, colorProvider),
                new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return levelFrameLayout;
    }

    public static LevelImageFrameLayout createLevelImageFrameLayout(Context context){
        if (context == null){
            return null;
        }

        LevelImageFrameLayout levelImageFrameLayout = new LevelImageFrameLayout(context);

        return levelImageFrameLayout;
    }

    public static LevelLineFrameLayout createLevelLineFrameLayout(Context context){

        if (context == null){
            return null;
        }
        return new LevelLineFrameLayout(context);

    }

    public static RenderStyle getRenderStyle(Message message) {
        if (message == null) {
            return RenderStyle.normal;
        }

        MessageContent content = message.messageContent();
        if (content == null) {
            return RenderStyle.normal;
        }

        // Example: content type 1203 gives withMarginHeader, 1204 gives noMargin, and any type not
        // listed gives normal.
        if (content.type() == 1201) {
            return RenderStyle.withMargin;
        } else if (content.type() == 1202 || content.type() == 1204 || content.type() == 1212) {
            return RenderStyle.noMargin;
        } else if (content.type() == 1203) {
            return RenderStyle.withMarginHeader;
        } else {
            return RenderStyle.normal;
        }
    }
}
