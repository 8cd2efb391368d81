package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the search pages.
 */
public class AppResources8 {
    public static final class layout {
        public static final int fragment_all_search = R.layout.fragment_all_search;
        public static final int card_feedback_dialog = R.layout.card_feedback_dialog;
        public static final int item_card_feedback = R.layout.item_card_feedback;
    }

    public static final class id {
        public static final int ly_page_1 = R.id.ly_page_1;
        public static final int ly_like = R.id.ly_like;
        public static final int ly_close = R.id.ly_close;
        public static final int ly_apply = R.id.ly_apply;
        public static final int ly_page_2 = R.id.ly_page_2;
        public static final int ly_feedback_container = R.id.ly_feedback_container;
        public static final int display_name = R.id.display_name;
        public static final int dv_search_app = R.id.dv_search_app;
        public static final int dv_search_explore = R.id.dv_search_explore;
        public static final int feedback_view = R.id.feedback_view;
        public static final int iv_activity_banner = R.id.iv_activity_banner;
        public static final int ll_activity_banner = R.id.ll_activity_banner;
        public static final int ll_assure_search_container = R.id.ll_assure_search_container;
        public static final int ll_category_section_container = R.id.ll_category_section_container;
        public static final int ll_contacts_container = R.id.ll_contacts_container;
        public static final int ll_dept_container = R.id.ll_dept_container;
        public static final int ll_ding_container = R.id.ll_ding_container;
        public static final int ll_external_contacts_container = R.id.ll_external_contacts_container;
        public static final int ll_function_container = R.id.ll_function_container;
        public static final int ll_fuzzy_search_contacts_container = R.id.ll_fuzzy_search_contacts_container;
        public static final int ll_fuzzy_search_my_group_container = R.id.ll_fuzzy_search_my_group_container;
        public static final int ll_guide_section_container = R.id.ll_guide_section_container;
        public static final int ll_hub_card_container = R.id.ll_hub_card_container;
        public static final int ll_lightapp_container = R.id.ll_lightapp_container;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_mail_container = R.id.ll_mail_container;
        public static final int ll_msg_container = R.id.ll_msg_container;
        public static final int ll_my_group_container = R.id.ll_my_group_container;
        public static final int ll_org_homepage_container = R.id.ll_org_homepage_container;
        public static final int ll_public_group_container = R.id.ll_public_group_container;
        public static final int ll_recent_file_container = R.id.ll_recent_file_container;
        public static final int ll_recommend_plus_container = R.id.ll_recommend_plus_container;
        public static final int ll_recommend_plus_section_container = R.id.ll_recommend_plus_section_container;
        public static final int ll_recommend_search_container = R.id.ll_recommend_search_container;
        public static final int ll_search_all_container = R.id.ll_search_all_container;
        public static final int ll_search_empty_tip = R.id.ll_search_empty_tip;
        public static final int ll_search_more = R.id.ll_search_more;
        public static final int ll_search_more_container = R.id.ll_search_more_container;
        public static final int ll_space_container = R.id.ll_space_container;
        public static final int ll_suggestion_guide_container = R.id.ll_suggestion_guide_container;
        public static final int ly_serach_explore_entry = R.id.ly_serach_explore_entry;
        public static final int ly_top_divider = R.id.ly_top_divider;
        public static final int search_notice_bar = R.id.search_notice_bar;
        public static final int search_section = R.id.search_section;
        public static final int search_tips_view = R.id.search_tips_view;
        public static final int search_trace_feed = R.id.search_trace_feed;
        public static final int tv_avatar = R.id.tv_avatar;
        public static final int tv_empty_hint = R.id.tv_empty_hint;
        public static final int tv_search_app = R.id.tv_search_app;
        public static final int tv_search_explore = R.id.tv_search_explore;
        public static final int tv_search_external_contact = R.id.tv_search_external_contact;
        public static final int tv_search_favorite = R.id.tv_search_favorite;
        public static final int tv_search_more_hint = R.id.tv_search_more_hint;
        public static final int tv_search_more_keyword = R.id.tv_search_more_keyword;
        public static final int tv_search_org = R.id.tv_search_org;
        public static final int tv_search_public_group = R.id.tv_search_public_group;
        public static final int vertical_scroll_layout = R.id.vertical_scroll_layout;
    }

    public static final class dimen {
        public static final int home_feed_panel_margin = R.dimen.home_feed_panel_margin;
        public static final int search_card_feedback_width = R.dimen.search_card_feedback_width;
        public static final int home_feed_sect_line_space = R.dimen.home_feed_sect_line_space;
        public static final int dp12 = R.dimen.dp12;
        public static final int dp17 = R.dimen.dp17;
    }

    public static final class string {
        public static final int dt_recommend_answer_feedback_done = R.string.dt_recommend_answer_feedback_done;
        public static final int dt_card_feedback_unlike_brand = R.string.dt_card_feedback_unlike_brand;
        public static final int dt_card_feedback_unlike_industry = R.string.dt_card_feedback_unlike_industry;
        public static final int dt_card_feedback_unlike_affect_use = R.string.dt_card_feedback_unlike_affect_use;
        public static final int dt_card_feedback_unlike_close = R.string.dt_card_feedback_unlike_close;
        public static final int dt_card_feedback_unlike_other = R.string.dt_card_feedback_unlike_other;
        public static final int dt_search_empty_hint = R.string.dt_search_empty_hint;
        public static final int dt_search_more_sub_hint_v3 = R.string.dt_search_more_sub_hint_v3;
        public static final int empty_search_content = R.string.empty_search_content;
    }

    public static final class drawable {
        public static final int icon_search_more_round = R.drawable.icon_search_more_round;
    }

    public static final class style {
        public static final int DropDownDialogTheme = R.style.DropDownDialogTheme;
        public static final int DropDownDialogFromTopRight = R.style.DropDownDialogFromTopRight;
        public static final int DropDownDialogFromBottomRight = R.style.DropDownDialogFromBottomRight;
        public static final int DropDownDialogFromTopLeft = R.style.DropDownDialogFromTopLeft;
        public static final int DropDownDialogFromBottomLeft = R.style.DropDownDialogFromBottomLeft;
    }
}
