package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the picture list screen that its classes use.
 */
public class ResourceIds2 {
    public static final class layout {
        public static final int activity_pic_list = R.layout.activity_pic_list;
    }

    public static final class id {
        public static final int fragment_container = R.id.fragment_container;
        public static final int tag_item_data = R.id.tag_item_data;
    }

    public static final class string {
        public static final int chat_action_bar_title_pic = R.string.chat_action_bar_title_pic;
        public static final int cspace_menu_forward_email = R.string.cspace_menu_forward_email;
        public static final int icon_dmail = R.string.icon_dmail;
        public static final int dt_cspace_file_like = R.string.dt_cspace_file_like;
        public static final int icon_likegood = R.string.icon_likegood;
        public static final int dt_comment_like_success = R.string.dt_comment_like_success;
        public static final int dt_im_find_in_chat = R.string.dt_im_find_in_chat;
        public static final int icon_message = R.string.icon_message;
        public static final int chat_menu_forward = R.string.chat_menu_forward;
        public static final int icon_transpond = R.string.icon_transpond;
        public static final int icon_transpond_fill = R.string.icon_transpond_fill;
        public static final int dt_photobrowser_menu_sendtome = R.string.dt_photobrowser_menu_sendtome;
        public static final int icon_people_fill = R.string.icon_people_fill;
        public static final int icon_XDS_FrameMine = R.string.icon_XDS_FrameMine;
        public static final int space_file_forward = R.string.space_file_forward;
    }

    public static final class color {
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
    }
}
