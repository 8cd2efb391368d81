package unnamed;

import android.text.style.CharacterStyle;
import android.text.TextPaint;

/** A span that carries a tag telling what it stands for ("dd_emotion": an emotion). */
public class TaggedSpan extends CharacterStyle {
    public Object tag;

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
