/*
 * Places items in a fixed rows-by-columns grid of equal cells. The count argument is ignored, and
 * cell sizes use integer division.
 */
package unnamed;

import android.graphics.Rect;

public final class GridLayoutStrategy extends BaseLayoutStrategy {
    private int rows;
    private int columns;

    public GridLayoutStrategy(int rows, int columns) {
        // Non-positive rows or columns become 1, so layout never divides by zero.
        if (rows <= 0) {
            rows = 1;
        }
        this.rows = rows;
        if (columns <= 0) {
            columns = 1;
        }
        this.columns = columns;
    }

    @Override
    public final void layout(int index, int count, int width, int height, Rect rect) {
        int columns = this.columns;
        int cellWidth = width / columns;
        int cellHeight = height / this.rows;
        // Example: a 1000x600 area with a 3x3 grid gives 333x200 cells. Index 5 is row 1, column
        // 2, so the rect is (666,200)-(999,400).
        int row = index / this.columns;
        int column = index % this.columns;
        rect.top = row * cellHeight;
        rect.left = column * cellWidth;
        rect.bottom = rect.top + cellHeight;
        rect.right = rect.left + cellWidth;
    }
}
