package unnamed;

/**
 * Sizes of the home header, in px for the app's density.
 */
public class Dimens {
    private static int px(float dp) {
        return DensityUtils.dip2px(AppContextHolder3.getInstance().getContext(), dp);
    }

    public static final int headerMargin = px(8);
    /** A live player's barrage list and cards: their side margin and the gap between items. */
    public static final int edgeMargin = px(12);
    /** The live player's margins: the bottom bar's in portrait and landscape, the float button's, and landscape's sides. */
    public static final int bottomMarginPortrait = px(8);
    public static final int bottomMarginLandscape = px(16);
    public static final int floatButtonMargin = px(12);
    public static final int horizontalPaddingLandscape = px(24);
    public static final int edgeMarginLandscape = px(24);
    public static final int itemSpacing = px(4);
    /** A small tag's side padding and corner, and its border. */
    public static final int smallSpacing = px(4);
    public static final int strokeWidth = px(1);
    public static final int barrageItemOffset = px(4);
    /** Around the speaker gallery's row: slimmer in landscape, where the row lies over the video. */
    public static final int defaultPadding = px(8);
    public static final int landscapePadding = px(4);
    /** Above and below each emotion under a topic message. */
    public static final int verticalMargin = px(2);
    /** A text emotion tag in a message: its height and the size of its text. */
    public static final int emotionHeight = px(24);
    public static final int emotionTextSize = px(12);
    /** The text selection handle: its circle's radius and the room around it. */
    public static final int CURSOR_RADIUS = px(10);
    public static final int CURSOR_MARGIN = px(4);
    /** Side padding of the meeting's bottom control bar. */
    public static final int controlBarPadding = px(16);
    /** Side padding of a voice call's control bar, and the gap between a cloud call's two rows. */
    public static final int audioControlBarPadding = px(24);
    public static final int controlRowSpacing = px(16);
    /** Padding of each button of the meeting's title bar. */
    public static final int buttonPadding = px(3);
    /** Padding of a toast's text. */
    public static final int paddingHorizontal = px(16);
    public static final int paddingVertical = px(10);
    /** How far a slash over an icon is pulled in from the bottom and right. */
    public static final float DEFAULT_OFFSET = px(1);
    /** Padding of a dialog's text. */
    public static final int padding = px(16);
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
    /** The day view: the gap right of an hour label, the label's left margin, the distance under
     * which a label gives way to the current time, the event text's top margin, the gap between
     * side-by-side events, and the margin kept above or below an event scrolled to. */
    public static final int HOUR_LABEL_GAP = px(8);
    public static final int HOUR_LABEL_LEFT_MARGIN = px(8);
    public static final int OVERLAP_TOLERANCE = px(2);
    public static final int LABEL_MARGIN = px(4);
    public static final int EVENT_PADDING = px(1);
    public static final int eventScrollMargin = px(16);
    /** The schedule: where the list's refresh spinner starts and how far it is pulled, and how far
     * the day view's more-events arrows move. */
    public static final int refreshOffsetStart = px(0);
    public static final int refreshOffsetDistance = px(64);
    public static final int indicatorTranslation = px(4);
    /** The feedback sheet's list: its padding below, the side and top margins of its tags. */
    public static final int paddingBottom = px(16);
    public static final int horizontalMargin = px(6);
    public static final int topMargin = px(12);
    /** How far a drag must move before the feedback sheet hides the keyboard (twice this, back). */
    public static final int scrollThreshold = px(10);
    /** The meeting's float layers: room above the top one while the title bar shows, and below the bottom one in full screen. */
    public static final int topPadding = px(48);
    public static final int fullScreenBottomPadding = px(24);
    /** The event float window's rows: a tag's width, the icon's, and the side margin. */
    public static final int TAG_WIDTH = px(30);
    public static final int ICON_WIDTH = px(16);
    public static final int HORIZONTAL_MARGIN = px(16);
    /** The gap above each row of the meeting's live settings. */
    public static final int itemMarginTop = px(8);
    /** The live's portrait view: its action buttons, the barrage switch, their margins and the function row's items. */
    public static final int actionSize = px(36);
    public static final int barrageSwitchSize = px(36);
    public static final int iconPadding = px(6);
    public static final int buttonMarginLeft = px(8);
    public static final int favorMarginLeft = px(8);
    public static final int functionMargin = px(8);
    public static final int itemMargin = px(8);
    public static final int rotateMargin = px(12);
    /** The corners of a guide's hollow around its target. */
    public static final float hollowRadius = px(8);
    /** A highlight's stroke (a partial reply's underline). */
    public static final int DEFAULT_SIZE = px(1);

    /** A message menu's grid: the space above its first row and below its last, an icon cell's widest side offset, and the least offset above and below a cell. */
    public static final int spacing = px(8);
    public static final int maxHorizontalOffset = px(16);
    public static final int minOffset = px(2);

    /** How far below the view it opens from a message's menu shows. */
    public static final int anchorOffset = 0;
    /** The corners of a video's float window. */
    public static final int cornerRadius = px(8);
    /** The pull-down header's animation: its size in the compact header and in the large one. */
    public static final int compactAnimationSize = px(24);
    public static final int animationSize = px(48);
}
