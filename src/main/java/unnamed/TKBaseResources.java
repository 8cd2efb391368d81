package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the chat's reply row (BaseReplyMsgViewHolder).
 */
public final class TKBaseResources {
    private TKBaseResources() {
    }

    public static final class id {
        public static final int ll_reply_content_container = R.id.ll_reply_content_container;
        public static final int ll_reply_content = R.id.ll_reply_content;
        public static final int ll_quote_area = R.id.ll_quote_area;
        public static final int tv_send_nick = R.id.tv_send_nick;
        public static final int tv_quote_text = R.id.tv_quote_text;
        public static final int tv_quote_translation_text = R.id.tv_quote_translation_text;
        public static final int iv_quote_img = R.id.iv_quote_img;
        public static final int tv_reply_text = R.id.tv_reply_text;
        public static final int layout_video = R.id.layout_video;
        public static final int video_img = R.id.video_img;
        public static final int video_size = R.id.video_size;
        public static final int video_duration = R.id.video_duration;
        public static final int voice_play_view = R.id.voice_play_view;
        public static final int encrypt_voice_play_view = R.id.encrypt_voice_play_view;
        public static final int chatting_divide_line_v = R.id.chatting_divide_line_v;
        public static final int chatting_content_translate_tv = R.id.chatting_content_translate_tv;
        public static final int voice_play_view_container = R.id.voice_play_view_container;
        public static final int layout_reply = R.id.layout_reply;
        public static final int rl_reply_text = R.id.rl_reply_text;
        public static final int divider_line = R.id.divider_line;
        public static final int ll_reply_emotion = R.id.ll_reply_emotion;
        public static final int stub_svr_layout = R.id.stub_svr_layout;
        public static final int check_answer = R.id.check_answer;
        public static final int feedback = R.id.feedback;
        public static final int create_ticket = R.id.create_ticket;
        public static final int item_message_data = R.id.item_message_data;
    }

    public static final class color {
        public static final int text_select_bg_dark = R.color.text_select_bg_dark;
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int ui_common_blue3_color = R.color.ui_common_blue3_color;
    }

    public static final class string {
        public static final int dt_accessibility_conversation_send = R.string.dt_accessibility_conversation_send;
        public static final int dt_attachment_type_chat_record = R.string.dt_attachment_type_chat_record;
        public static final int dt_im_lst_msg_tip_interactive_card = R.string.dt_im_lst_msg_tip_interactive_card;
        public static final int dt_im_start_recognise_link = R.string.dt_im_start_recognise_link;
        public static final int dt_im_trans_to_multiple_link_message_tip = R.string.dt_im_trans_to_multiple_link_message_tip;
        public static final int dt_message_merge_encrypt_msg = R.string.dt_message_merge_encrypt_msg;
        public static final int lst_msg_tip_file = R.string.lst_msg_tip_file;
        public static final int lst_msg_tip_gis = R.string.lst_msg_tip_gis;
    }
}
