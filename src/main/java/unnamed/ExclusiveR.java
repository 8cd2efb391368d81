package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the app's update prompts.
 */
public final class ExclusiveR {

    public static final class string {
        public static final int update_dialog_title = R.string.update_dialog_title;
        public static final int update_dialog_confirm = R.string.update_dialog_confirm;
        public static final int update_dialog_decline = R.string.update_dialog_decline;
        public static final int update_dialog_cancel_title = R.string.update_dialog_cancel_title;
        public static final int update_dialog_cancel_confirm = R.string.update_dialog_cancel_confirm;
        public static final int update_dialog_cancel_decline = R.string.update_dialog_cancel_decline;
        public static final int update_dialog_install_title = R.string.update_dialog_install_title;
        public static final int update_dialog_install_confirm = R.string.update_dialog_install_confirm;
        public static final int update_dialog_install_decline = R.string.update_dialog_install_decline;
    }
}
