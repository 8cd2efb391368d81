package unnamed;

import android.view.View;

/**
 * Sets a view's bounds directly, without a layout pass.
 */
public abstract class ViewLayoutHelper {

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);
}
