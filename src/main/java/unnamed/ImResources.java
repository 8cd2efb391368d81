package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the chat screen that its classes use.
 */
public final class ImResources {
    public static final class id {
        public static final int btn_edit = R.id.btn_edit;
    }

    public static final class string {
        public static final int msg_forward_success = R.string.msg_forward_success;
        public static final int msg_forward_failed = R.string.msg_forward_failed;
        public static final int msg_forward_failed_recall = R.string.msg_forward_failed_recall;
        public static final int dt_message_shielded_tip = R.string.dt_message_shielded_tip;
    }

    public static final class StringRes {
        public static final int conversation_quit_tip = R.string.conversation_quit_tip;
        public static final int conversation_quit_ing = R.string.conversation_quit_ing;
        public static final int cancel = R.string.cancel;
        public static final int sure = R.string.sure;
        public static final int icon_uninform_outlined = R.string.icon_uninform_outlined;
        public static final int icon_inform_outlined = R.string.icon_inform_outlined;
        public static final int icon_ontop_line = R.string.icon_ontop_line;
        public static final int icon_untop_outlined = R.string.icon_untop_outlined;
        public static final int dt_im_conversation_mute_on = R.string.dt_im_conversation_mute_on;
        public static final int dt_im_conversation_mute_off = R.string.dt_im_conversation_mute_off;
        public static final int dt_im_conversation_stick_on = R.string.dt_im_conversation_stick_on;
        public static final int dt_im_conversation_stick_off = R.string.dt_im_conversation_stick_off;
    }

    public static final class EmojiResourceIds {
        public static final int default_group_icon = R.drawable.default_group_icon;
    }
}
