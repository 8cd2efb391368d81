package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the app's update download dialog.
 */
public final class BaseR {

    public static final class layout {
        public static final int force_update_layout = R.layout.force_update_layout;
    }

    public static final class id {
        public static final int force_update_progress = R.id.force_update_progress;
    }
}
