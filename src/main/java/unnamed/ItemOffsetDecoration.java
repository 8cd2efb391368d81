/*
 * Gives every item the same inset: Dimens.horizontalMargin on the left and right and
 * Dimens.verticalMargin on the top and bottom.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    final TopicInteractionListener listener;

    public ItemOffsetDecoration(TopicInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = Dimens.horizontalMargin;
        outRect.right = Dimens.horizontalMargin;
        // Offsets of neighbouring items add up, so two stacked items sit two vertical margins
        // apart.
        outRect.top = Dimens.verticalMargin;
        outRect.bottom = Dimens.verticalMargin;
    }
}
