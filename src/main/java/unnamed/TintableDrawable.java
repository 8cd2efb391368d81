package unnamed;

/**
 * An icon-font glyph drawable in one colour; the same drawable as TintableLayerDrawable.
 */
public class TintableDrawable extends TintableLayerDrawable {
    public TintableDrawable(String icon, int color) {
        super(icon, color);
    }
}
