/*
 * Draws a text-selection handle inside its own PopupWindow and places it over a TextView. The
 * handle is a circle with a square filling one upper quarter on the side facing the text; leftSide
 * picks the side, and toggleLeftSide flips it and redraws. showAt fills location with the
 * TextView's window position before reading the offsets, so getOffsetX and getOffsetY rely on that
 * call having run first. Showing and dismissing are skipped when the context is no longer active.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class SelectCopyCursorView extends View {

    final int cursorWidth;

    final int cursorHeight;
    private final Paint paint;
    private static final int MARGIN = Dimens.CURSOR_MARGIN;
    private static final int RADIUS = Dimens.CURSOR_RADIUS;
    final PopupWindow popupWindow;
    final int[] location = new int[2];
    /**
     * True for a handle at the start of a selection; its squared corner is on the right.
     */
    boolean leftSide;

    public SelectCopyCursorView(Context context, boolean left) {
        super(context);
        // The handle is a circle of diameter 2 * RADIUS, so width and height are equal.
        this.cursorWidth = RADIUS * 2;
        this.cursorHeight = RADIUS * 2;
        this.leftSide = left;
        // The flag value 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle's edge.
        this.paint = new Paint(1);
        this.paint.setColor(ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_blue1_color));
        this.popupWindow = new PopupWindow(this);
        // A transparent background, so only the drawn handle shows.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup adds MARGIN on both sides of the circle but only half a MARGIN below it.
        this.popupWindow.setWidth((MARGIN * 2) + this.cursorWidth);
        this.popupWindow.setHeight((MARGIN / 2) + this.cursorHeight);
    }

    public final void toggleLeftSide() {
        this.leftSide = !this.leftSide;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The circle is centred MARGIN in from the left and touches the top edge.
        canvas.drawCircle((float) (RADIUS + MARGIN), (float) RADIUS, (float) RADIUS, this.paint);
        if (this.leftSide) {
            // Fills the top-right quarter, squaring the corner that points toward the selected
            // text.
            canvas.drawRect((float) (RADIUS + MARGIN), 0.0f, (float) ((RADIUS * 2) + MARGIN), (float) RADIUS, this.paint);
        } else {
            // A right-side handle squares its top-left quarter instead.
            canvas.drawRect((float) MARGIN, 0.0f, (float) (MARGIN + RADIUS), (float) RADIUS, this.paint);
        }
    }

    public final void dismissCursor() {
        if (!ActivityUtils2.isContextActive(getContext())) {
            Logger4.log("CursorHandler", "dismiss popupWindow context is not active!");
        } else {
            this.popupWindow.dismiss();
        }
    }

    public final void showAt(TextView textView, int x, int y) {
        if (textView != null) {
            if (!ActivityUtils2.isContextActive(textView.getContext())) {
                Logger4.log("CursorHandler", "show select copy cursor fail context is not active!");
                return;
            }
            // Must run before the offset getters, which read this array.
            textView.getLocationInWindow(this.location);
            try {
                // A left handle is shifted left by its own width so that its squared corner sits
                // at x; a right handle starts at x. Gravity 0 means the coordinates are relative
                // to the window.
                this.popupWindow.showAtLocation(textView, 0, (x - (this.leftSide ? this.cursorWidth : 0)) + getOffsetX(textView), y + getOffsetY(textView));
            } catch (Throwable t) {
                Logger4.logParts("CursorHandler", new String[]{"show select copy cursor fail : ", t.getMessage()});
            }
        }
    }

    final int getOffsetX(TextView textView) {
        // MARGIN is subtracted because the circle is drawn MARGIN in from the popup's left edge.
        return (this.location[0] - MARGIN) + textView.getPaddingLeft();
    }

    final int getOffsetY(TextView textView) {
        return this.location[1] + textView.getPaddingTop();
    }
}
