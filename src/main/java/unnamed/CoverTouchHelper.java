package unnamed;

import android.app.Activity;
import android.view.View;

/** The touches on a screen's cover (the dimmed area around a sheet) go to the given listener. */
public class CoverTouchHelper {
    private final Activity activity;
    private View coverView;

    public CoverTouchHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCoverViewId(int id) {
        coverView = activity.findViewById(id);
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        if (coverView != null) {
            coverView.setOnTouchListener(listener);
        }
    }
}
