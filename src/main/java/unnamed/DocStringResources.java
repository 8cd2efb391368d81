package unnamed;

import com.alibaba.android.rimet.R;

/**
 * The document editor's resources, by kind.
 */
public final class DocStringResources {

    public static final class layout {
        public static final int doc_webview_activity = R.layout.doc_webview_activity;
        public static final int doc_webview_popup_activityv2 = R.layout.doc_webview_popup_activityv2;
        public static final int doc_view_keyboard = R.layout.doc_view_keyboard;
        public static final int doc_editor_sub_panel_container = R.layout.doc_editor_sub_panel_container;
        public static final int doc_editor_amount_view_layout = R.layout.doc_editor_amount_view_layout;
        public static final int doc_editor_emotion_default_layout = R.layout.doc_editor_emotion_default_layout;
        public static final int doc_editor_emotion_list_item_layout = R.layout.doc_editor_emotion_list_item_layout;
        public static final int doc_editor_date_picker_layout = R.layout.doc_editor_date_picker_layout;
        public static final int doc_rich_text_color_poup_window_layout = R.layout.doc_rich_text_color_poup_window_layout;
        public static final int doc_editor_font_panel_layout = R.layout.doc_editor_font_panel_layout;
        public static final int doc_editor_align_panel_layout = R.layout.doc_editor_align_panel_layout;
        public static final int doc_editor_insert_panel_layout = R.layout.doc_editor_insert_panel_layout;
        public static final int doc_editor_emotion_list_panel_layout = R.layout.doc_editor_emotion_list_panel_layout;
    }

    public static final class string {
        public static final int icon_doc_down_arrow = R.string.icon_doc_down_arrow;
        public static final int icon_up = R.string.icon_up;
        public static final int icon_round_fill = R.string.icon_round_fill;
        public static final int dt_doc_deselection_color = R.string.dt_doc_deselection_color;
        public static final int dt_doc_no_emoji = R.string.dt_doc_no_emoji;
        public static final int dt_doc_date_clear = R.string.dt_doc_date_clear;
        public static final int dt_common_confirm = R.string.dt_common_confirm;
        public static final int icon_font_color1 = R.string.icon_font_color1;
        public static final int dt_doc_font_color = R.string.dt_doc_font_color;
        public static final int dt_doc_bg_color = R.string.dt_doc_bg_color;
        public static final int icon_wd_fontcolor = R.string.icon_wd_fontcolor;
        public static final int icon_wd_backgroundco = R.string.icon_wd_backgroundco;
        public static final int dt_doc_insert_image_or_video = R.string.dt_doc_insert_image_or_video;
    }

    public static final class dimen {
        public static final int panel_cell_item_vertical_padding = R.dimen.panel_cell_item_vertical_padding;
        public static final int panel_cell_item_horizontal_padding = R.dimen.panel_cell_item_horizontal_padding;
        public static final int panel_cell_item_height = R.dimen.panel_cell_item_height;
    }

    public static final class drawable {
        public static final int tool_panel_vertical_divider = R.drawable.tool_panel_vertical_divider;
        public static final int doc_panel_cell_item_bg = R.drawable.doc_panel_cell_item_bg;
        public static final int doc_panel_cell_item_bg_selector = R.drawable.doc_panel_cell_item_bg_selector;
        public static final int doc_color_bg_selector = R.drawable.doc_color_bg_selector;
        public static final int doc_rich_text_color_item_selector = R.drawable.doc_rich_text_color_item_selector;
    }

    public static final class color {
        public static final int ui_common_fg_color = R.color.ui_common_fg_color;
        public static final int ui_common_bg_color = R.color.ui_common_bg_color;
        public static final int ui_common_action_icon_color = R.color.ui_common_action_icon_color;
        public static final int ui_common_fg_z1_color = R.color.ui_common_fg_z1_color;
        public static final int doc_rict_text_shadow_color = R.color.doc_rict_text_shadow_color;
        public static final int doc_panel_color_item_default_color = R.color.doc_panel_color_item_default_color;
    }

    public static final class id {
        public static final int ui_common_base_doc_activity_root = R.id.ui_common_base_doc_activity_root;
        public static final int v_date_picker = R.id.v_date_picker;
        public static final int doc_webview_container = R.id.doc_webview_container;
        public static final int toolbar_view_layout = R.id.toolbar_view_layout;
        public static final int toolbar_view_container_layout = R.id.toolbar_view_container_layout;
        public static final int floating_bar_item_keyboard_icon = R.id.floating_bar_item_keyboard_icon;
        public static final int floating_bar_item_send_button = R.id.floating_bar_item_send_button;
        public static final int toolbar_view_keyboard_layout = R.id.toolbar_view_keyboard_layout;
        public static final int main_panel_container_ll = R.id.main_panel_container_ll;
        public static final int popup_panel_container_ll = R.id.popup_panel_container_ll;
        public static final int amount_plus_tv = R.id.amount_plus_tv;
        public static final int amount_sub_tv = R.id.amount_sub_tv;
        public static final int amount_unit_tv = R.id.amount_unit_tv;
        public static final int amount_value_tv = R.id.amount_value_tv;
        public static final int default_text = R.id.default_text;
        public static final int iv_first = R.id.iv_first;
        public static final int iv_second = R.id.iv_second;
        public static final int iv_third = R.id.iv_third;
        public static final int container_color_item = R.id.container_color_item;
        public static final int font_panel_bold_tv = R.id.font_panel_bold_tv;
        public static final int font_panel_italic_tv = R.id.font_panel_italic_tv;
        public static final int font_panel_strickout_tv = R.id.font_panel_strickout_tv;
        public static final int font_panel_underline_tv = R.id.font_panel_underline_tv;
        public static final int font_panel_title1_tv = R.id.font_panel_title1_tv;
        public static final int font_panel_title2_tv = R.id.font_panel_title2_tv;
        public static final int font_panel_title3_tv = R.id.font_panel_title3_tv;
        public static final int font_panel_title4_tv = R.id.font_panel_title4_tv;
        public static final int font_panel_text_tv = R.id.font_panel_text_tv;
        public static final int font_panel_text_color = R.id.font_panel_text_color;
        public static final int font_panel_bg_color = R.id.font_panel_bg_color;
        public static final int font_panel_text_size_amount = R.id.font_panel_text_size_amount;
        public static final int font_panel_clear_rl = R.id.font_panel_clear_rl;
        public static final int align_panel_align_left_tv = R.id.align_panel_align_left_tv;
        public static final int align_panel_align_middle_tv = R.id.align_panel_align_middle_tv;
        public static final int align_panel_align_right_tv = R.id.align_panel_align_right_tv;
        public static final int align_panel_align_both_end_tv = R.id.align_panel_align_both_end_tv;
        public static final int align_panel_indent_left_tv = R.id.align_panel_indent_left_tv;
        public static final int align_panel_indent_right_tv = R.id.align_panel_indent_right_tv;
        public static final int align_panel_ulist_tv = R.id.align_panel_ulist_tv;
        public static final int align_panel_olist_tv = R.id.align_panel_olist_tv;
        public static final int insert_image_rl = R.id.insert_image_rl;
        public static final int doc_insert_pic_title = R.id.doc_insert_pic_title;
        public static final int insert_sheet_rl = R.id.insert_sheet_rl;
        public static final int insert_horizontal_line_rl = R.id.insert_horizontal_line_rl;
        public static final int emotion_list = R.id.emotion_list;
    }
}
