package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the chat screen that its classes use.
 */
public final class ImResources {
    public static final class id {
        public static final int btn_edit = R.id.btn_edit;
    }
}
