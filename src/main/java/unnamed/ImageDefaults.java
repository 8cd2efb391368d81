package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * What an image view shows while its picture loads: a plain light grey.
 */
public final class ImageDefaults {
    private ImageDefaults() {
    }

    public static Drawable placeholder() {
        return new ColorDrawable(Color.LTGRAY);
    }
}
