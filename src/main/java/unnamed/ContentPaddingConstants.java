package unnamed;

/** Sizes of the live player screens' layers, bars and barrage list, in px for the app's density. */
public final class ContentPaddingConstants {
    private static int px(float dp) {
        return DensityUtils.dip2px(AppContextHolder3.getInstance().getContext(), dp);
    }

    /** The shaded layers behind the title and the bottom controls. */
    public static final int topLayerHeightPortrait = px(88);
    public static final int topLayerHeightLandscape = px(72);
    public static final int bottomLayerHeightPortrait = px(160);
    public static final int bottomLayerHeightLandscape = px(96);
    /** Below a half-screen player, before its play controls. */
    public static final int operateTopMargin = px(8);
    /** The barrage list above the bottom controls. */
    public static final int barrageBottomMarginPortrait = px(64);
    public static final int barrageBottomMarginLandscape = px(56);
    public static final int barrageBottomMarginHalfScreen = px(64);
    /** The comment entry, and what the screen's width gives up to the buttons beside it. */
    public static final int barrageInputWidth = px(160);
    public static final int barrageInputWidthOffset = px(160);
    /** Side margin in landscape, clear of rounded corners and cut-outs. */
    public static final int marginLandscape = px(44);
    public static final int titleRightMarginPortrait = px(12);
    public static final int titleRightMarginLandscape = px(44);
    public static final int horizontalPadding = px(24);
    /** Between the player's edge and a hint shown over it. */
    public static final int HINT_PADDING = px(12);
}
