package unnamed;

import com.alibaba.android.dingtalkbase.widgets.guide.GuideTheme;

/**
 * A guide look of its own: the hollow's padding and corners, and where the bubble's arrow stands
 * from the bubble's left (0 or less: over the target's middle).
 */
public class GuideHighlightStyle implements GuideTheme {
    private final int paddingPx;
    private final float radiusPx;
    private final int arrowOffset;

    public GuideHighlightStyle(int paddingPx, float radiusPx, int arrowOffset) {
        this.paddingPx = paddingPx;
        this.radiusPx = radiusPx;
        this.arrowOffset = arrowOffset;
    }

    /** A style whose subclass gives its sizes. */
    public GuideHighlightStyle() {
        this(0, 0F, 0);
    }

    @Override
    public int hollowPaddingTargetInPx() {
        return paddingPx;
    }

    @Override
    public float hollowRadiusInPx() {
        return radiusPx;
    }

    public int getArrowOffset() {
        return arrowOffset;
    }

    /** The blank space around the target, in px. */
    public int getPaddingInPx() {
        return paddingPx;
    }
}
