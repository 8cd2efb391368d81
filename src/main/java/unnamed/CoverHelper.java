package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The cover of a sheet screen (the dimmed area above the sheet): its touches go to the given
 * listener, and it takes the room the sheet's content leaves.
 */
public class CoverHelper {
    private final Activity activity;
    private View coverView;

    public CoverHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCoverViewId(int id) {
        coverView = activity.findViewById(id);
    }

    public void setOnCoverTouchListener(View.OnTouchListener listener) {
        if (coverView != null) {
            coverView.setOnTouchListener(listener);
        }
    }

    /** Gives the sheet's content the height (in dp); the cover above it takes the rest of the screen. */
    public void setContentHeight(int height) {
        if (coverView == null) {
            return;
        }
        int content = (int) (height * activity.getResources().getDisplayMetrics().density);
        coverView.getLayoutParams().height = Math.max(0, ((View) coverView.getParent()).getHeight() - content);
        coverView.requestLayout();
    }
}
