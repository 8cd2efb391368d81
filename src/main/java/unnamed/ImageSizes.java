package unnamed;

/** The widths of the feed's photo cells: a photo's default width and a two-column cell. */
public final class ImageSizes {
    public static final int DEFAULT_WIDTH = ActivityUtils2.dp2px(ResourceUtils4.appContext, 110f);
    public static final int ITEM_SIZE = (IdValidator.getScreenWidth() - ActivityUtils2.dp2px(ResourceUtils4.appContext, 24f)) / 2;

    /** The size of a profile's moments picture (a square cell of the card). */
    public static final int thumbnailSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 44f);
}
