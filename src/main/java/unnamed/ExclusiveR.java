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
        public static final int update_dialog_latest_content = R.string.update_dialog_latest_content;
        public static final int update_dialog_latest_confirm = R.string.update_dialog_latest_confirm;
        public static final int flavor_emas_ak = R.string.flavor_emas_ak;
        public static final int flavor_emas_as = R.string.flavor_emas_as;
        public static final int exclusive_package_upgrade_request_failed = R.string.exclusive_package_upgrade_request_failed;
        public static final int exclusive_package_upgrade_banner = R.string.exclusive_package_upgrade_banner;
        public static final int exclusive_package_upgrade_dialog_title = R.string.exclusive_package_upgrade_dialog_title;
        public static final int exclusive_package_upgrade_download_failed = R.string.exclusive_package_upgrade_download_failed;
        public static final int exclusive_package_upgrade_downloading = R.string.exclusive_package_upgrade_downloading;
        public static final int exclusive_package_and_tip = R.string.exclusive_package_and_tip;
        public static final int sure = R.string.sure;
    }
}
