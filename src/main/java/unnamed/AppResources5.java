package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the chat module that its classes use.
 */
public class AppResources5 {
    public static final class layout {
        public static final int activity_modify_group_nick = R.layout.activity_modify_group_nick;
        public static final int im_layout_actionbar_button = R.layout.im_layout_actionbar_button;
        public static final int activity_msg_forward = R.layout.activity_msg_forward;
    }

    public static final class id {
        public static final int et_modify_group_nick = R.id.et_modify_group_nick;
        public static final int button = R.id.button;
        public static final int lv_forward_conversations = R.id.lv_forward_conversations;
    }

    public static final class string {
        public static final int network_error = R.string.network_error;
        public static final int dt_im_forward_choose_conversation = R.string.dt_im_forward_choose_conversation;
        public static final int dt_im_forward_sent = R.string.dt_im_forward_sent;
        public static final int dt_im_modify_group_nick_activity_title = R.string.dt_im_modify_group_nick_activity_title;
        public static final int dt_im_modify_group_nick_save = R.string.dt_im_modify_group_nick_save;
        public static final int dt_im_group_nick_space_limit_tip = R.string.dt_im_group_nick_space_limit_tip;
        public static final int dt_im_group_nick_too_long_tip = R.string.dt_im_group_nick_too_long_tip;
    }

    public static final class bool {
        public static final int is_show_smart_group = R.string.is_show_smart_group;
        public static final int is_smart_category_enable = R.string.is_smart_category_enable;
    }
}
