package unnamed;

import android.text.style.CharacterStyle;
import android.text.TextPaint;

/** Marks where a message link stands in a text: its start and end (exclusive). */
public class MidSpan extends CharacterStyle {
    public int start;
    public int end;

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
