package unnamed;

import android.content.res.ColorStateList;

/**
 * One skinnable attribute: its name, the skin key that colours it, and its colour.
 */
public class SkinAttribute {
    public final String name;
    public final String skinKey;
    private final ColorStateList color;

    public SkinAttribute(String name, String skinKey, ColorStateList color) {
        this.name = name;
        this.skinKey = skinKey;
        this.color = color;
    }

    public int getColor() {
        return color == null ? 0 : color.getDefaultColor();
    }
}
