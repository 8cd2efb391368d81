package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the chat's send tips.
 */
public final class ResourceIds7 {

    public static final class ChatColorIds {
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
    }

    public static final class ChatStringIds {
        public static final int dt_im_send_mgs_weak_network_click_subscribe = R.string.dt_im_send_mgs_weak_network_click_subscribe;
        public static final int dt_im_send_mgs_weak_network_sent = R.string.dt_im_send_mgs_weak_network_sent;
    }
}
