package unnamed;

/**
 * Sizes of the home header, in px for the app's density.
 */
public class Dimens {
    private static int px(float dp) {
        return DensityUtils.dip2px(AppContextHolder3.getInstance().getContext(), dp);
    }

    public static final int headerMargin = px(8);
    /** Padding of a toast's text. */
    public static final int paddingHorizontal = px(16);
    public static final int paddingVertical = px(10);
    public static final int headerLogoHeight = px(24);
    public static final int headerLogoMargin = px(12);
    public static final int headerTextMargin = px(8);
    public static final int headerIconSpacing = px(4);
    public static final int avatarSize = px(32);
    public static final int avatarMargin = px(4);
    public static final int redDotSize = px(8);
    public static final int redPointSize = px(16);
    public static final int redPointMargin = px(2);
    public static final int unreadPadding = px(4);
    /** Gap between the tags of a feedback tag group, both ways. */
    public static final int tagSpacing = px(8);
    /** The feedback sheet's list: its padding below, the side and top margins of its tags. */
    public static final int paddingBottom = px(16);
    public static final int horizontalMargin = px(6);
    public static final int topMargin = px(12);
    /** How far a drag must move before the feedback sheet hides the keyboard (twice this, back). */
    public static final int scrollThreshold = px(10);
}
