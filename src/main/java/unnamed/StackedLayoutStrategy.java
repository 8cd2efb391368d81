/*
 * Stacks items vertically as full-width 16:9 rows, shrinking them to fit the height and centering
 * the stack; a single item fills the whole area.
 */
package unnamed;

import android.graphics.Rect;

public final class StackedLayoutStrategy extends BaseLayoutStrategy {
    @Override
    public final void layout(int index, int count, int width, int height, Rect rect) {
        if (count == 1) {
            rect.set(0, 0, width, height);
            return;
        }
        // Example: 320x360 with three items gives 180-high rows and scale 2/3, so top is 0 and
        // index 1 spans y 120 to 240.
        int itemHeight = (width * 9) / 16;
        float totalHeight = height;
        float contentHeight = (itemHeight * count) + 0;
        float scale = totalHeight / contentHeight;
        if (scale > 1.0f) {
            scale = 1.0f;
        }
        int top = (int) ((totalHeight - (contentHeight * scale)) / 2.0f);
        int scaledHeight = (int) (itemHeight * scale);
        int firstTop = top + ((int) (0.0f * scale));
        // A negative index gets a rect from top to firstTop, which are equal, so it has zero
        // height.
        if (index < 0) {
            rect.set(0, top, width, firstTop);
            return;
        }
        index -= 0;
        rect.set(0, firstTop + (scaledHeight * index), width, firstTop + (scaledHeight * (index + 1)));
    }
}
