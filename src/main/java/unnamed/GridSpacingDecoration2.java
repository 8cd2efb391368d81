/*
 * Adds spacing around cells of a RecyclerView that uses a GridLayoutManager, and no offsets under
 * any other layout manager. ImSwitchUtils.isMenuItemDecorationOptEnabled() chooses the vertical
 * rule: top spacing on the first row plus bottom spacing on the last row, or bottom spacing on the
 * final item only. Icon-only EmotionMenuAdapter cells (view type 1) also get horizontal insets,
 * and both vertical sides are finally raised to at least Dimens.minOffset.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    private boolean spacingEnabled = false;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        int position = recyclerView.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        // With the switch off and a span count of 4, positions 0 to 3 get top spacing.
        if (position < spanCount && !ImSwitchUtils.isMenuItemDecorationOptEnabled()) {
            outRect.top = Dimens.spacing;
        }
        if (ImSwitchUtils.isMenuItemDecorationOptEnabled()) {
            // With the switch on, only the final adapter position gets bottom spacing.
            if (position == itemCount - 1) {
                outRect.bottom = Dimens.spacing;
            }
        } else if (((double) position) >= (Math.ceil((double) (((float) itemCount) / ((float) spanCount))) - 1.0d) * ((double) spanCount)) {
            // last grid row
            outRect.bottom = Dimens.spacing;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean z = false;
        if ((adapter instanceof EmotionMenuAdapter) && ((EmotionMenuAdapter) adapter).getItemViewType(position) == 1) {
            z = true;
        }
        if (z) {
            // Spreads the width left after 48dp and 192dp across six half-gaps: on a 1080px screen
            // at density 3, (1080 - 144 - 576) / 6 / 2 = 30px, then capped at
            // Dimens.maxHorizontalOffset. max keeps any larger value already set.
            int offset = Math.min(((ActivityUtils2.getScreenWidth(ResourceUtils4.context) - ActivityUtils2.dpToPx(ResourceUtils4.context, 48.0f)) - ActivityUtils2.dpToPx(ResourceUtils4.context, 192.0f)) / 6 / 2, Dimens.maxHorizontalOffset);
            outRect.left = Math.max(outRect.left, offset);
            outRect.right = Math.max(outRect.right, offset);
        }
        // Applied last, so top and bottom never fall below minOffset whatever the earlier rules
        // set.
        outRect.top = Math.max(outRect.top, Dimens.minOffset);
        outRect.bottom = Math.max(outRect.bottom, Dimens.minOffset);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // No custom drawing; the spacing comes only from the item offsets.
        super.onDraw(canvas, parent, state);
    }
}
