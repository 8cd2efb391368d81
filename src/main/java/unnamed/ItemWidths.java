/*
 * Pairs a view with a pixel width that the home entrance layout grows in place and sorts ascending
 * through compareTo.
 */
package unnamed;

import android.view.View;

final class ItemWidths {

    static final class WidthItem implements Comparable {
        final View view;

        int width;

        public int compareTo(Object obj) {
            return this.width - ((WidthItem) obj).width;
        }

        public WidthItem(View view, int width) {
            this.view = view;
            this.width = width;
        }
    }
}
