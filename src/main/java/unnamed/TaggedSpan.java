package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A default emotion's picture in a text; its tag tells what it stands for ("dd_emotion": an emotion). */
public class TaggedSpan extends ImageSpan {
    public Object tag;

    public TaggedSpan(Drawable drawable) {
        super(drawable);
    }
}
