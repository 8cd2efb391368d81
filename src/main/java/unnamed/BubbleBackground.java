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
}
