package unnamed;

/**
 * Resources of the rich text views.
 */
public final class RichTextResources {
    private RichTextResources() {
    }

    /** The mark in a picture's top right corner (a picture that opens larger). */
    public static int getCornerIconRes() {
        return AppResources4.drawable.rich_text_image_corner_icon;
    }
}
