package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 弹幕列表间距装饰器
 *
 */
public final class BarrageItemDecoration extends RecyclerView.ItemDecoration {
    /** 偏移量 */
    private final int offset;

    /**
     * 构造函数

     * @param offset 偏移量
     */
    public BarrageItemDecoration(int offset) {
        // Offset in pixels, as RecyclerView item offsets are. Only items after position 0 get it,
        // so spacing appears between items only.
        this.offset = offset;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top spacing for every item except the first
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.top = this.offset;
        }
    }
}
