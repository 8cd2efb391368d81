package unnamed;

import android.graphics.Color;

/**
 * The colour behind chat bubbles.
 */
public final class BubbleBackground {
    private static final BubbleBackground DEFAULT = new BubbleBackground(Color.WHITE);

    public final int color;

    private BubbleBackground(int color) {
        this.color = color;
    }

    public static BubbleBackground getDefault() {
        return DEFAULT;
    }

    /** The colour of the default background. */
    public static int getDefaultColor() {
        return getDefault().color;
    }

    /** Whether the chat's bubbles sit on white (the default background). */
    public static boolean isWhiteMode() {
        return getDefault().color == Color.WHITE;
    }

    /** The background of the chat's system labels (times, tips) over the bubbles' background. */
    public static int getBackgroundRes() {
        return R.drawable.im_chat_sys_bg;
    }

    /** The bar over a folded rich text's "more", in the colour of a sent (true) or received bubble. */
    public static int getBackgroundRes(boolean sender) {
        return sender ? R.drawable.rich_text_more_top_bg_to : R.drawable.rich_text_more_top_bg_from;
    }
}
