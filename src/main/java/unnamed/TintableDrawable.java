package unnamed;

/**
 * An icon-font glyph drawable in one colour; the same drawable as TintableLayerDrawable.
 */
public class TintableDrawable extends TintableLayerDrawable {
    public TintableDrawable(String icon, int color) {
        super(icon, color);
    }

    /** The drawable's width and height in pixels; -1: those of the layer. */
    public int size = -1;

    @Override
    public int getIntrinsicWidth() {
        return size >= 0 ? size : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return size >= 0 ? size : super.getIntrinsicHeight();
    }
}
