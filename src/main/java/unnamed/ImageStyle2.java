/*
 * Image layout options: width and height in dp, alignment, margins in dp, a corner-icon flag and a
 * crop position.
 */
package unnamed;

public final class ImageStyle2 {
    int width;

    int height;

    String align;

    int topMargin;

    int bottomMargin;

    boolean showCornerIcon;

    String position;
}
