package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting part that its classes use; Flags are switches kept as string resources.
 */
public class ConfigKeys {
    public static final class Flags {
        public static final int is_conf_inter_share_enable = R.string.is_conf_inter_share_enable;
        public static final int is_conf_result_page_enable = R.string.is_conf_result_page_enable;
    }
}
