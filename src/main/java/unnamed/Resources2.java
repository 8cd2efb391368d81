package unnamed;

/** The resources of the recruitment pages, by kind. */
public final class Resources2 {

    private Resources2() {
    }

    public static final class Layout {
        public static final int recruitment_item_introducer = R.layout.recruitment_item_introducer;
        public static final int recruitment_item_job_info = R.layout.recruitment_item_job_info;
        public static final int recruitment_item_resume_feed = R.layout.recruitment_item_resume_feed;
        public static final int recruitment_item_org_home_page = R.layout.recruitment_item_org_home_page;

        private Layout() {
        }
    }

    public static final class color {
        public static final int ui_common_orange_icon_bg_color = R.color.ui_common_orange_icon_bg_color;
        public static final int ui_common_theme_bg_color = R.color.ui_common_theme_bg_color;
        public static final int ui_common_content_bg_color_alpha_40 = R.color.ui_common_content_bg_color_alpha_40;

        private color() {
        }
    }

    public static final class string {
        public static final int dt_recruitment_dingtalk_org_rights_level = R.string.dt_recruitment_dingtalk_org_rights_level;

        private string() {
        }
    }

    public static final class Id {
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int tv_name = R.id.tv_name;
        public static final int iv_auth = R.id.iv_auth;
        public static final int ll_org = R.id.ll_org;
        public static final int tv_org_name = R.id.tv_org_name;
        public static final int iv_org_auth = R.id.iv_org_auth;
        public static final int tv_relation = R.id.tv_relation;
        public static final int tv_reason = R.id.tv_reason;
        // the video rows (BaseVideoViewHolder): the video's container, poster, loading bar and start button
        public static final int fl_video = R.id.fl_video;
        public static final int iv_poster = R.id.iv_poster;
        public static final int pb_loading = R.id.pb_loading;
        public static final int iv_start = R.id.iv_start;
        // the job rows (JobItemViewHolder)
        public static final int job_item_container = R.id.job_item_container;
        public static final int job_item_title = R.id.job_item_title;
        public static final int job_item_enterprisename = R.id.job_item_enterprisename;
        public static final int job_item_icon_certification = R.id.job_item_icon_certification;
        public static final int job_item_org_auth_level = R.id.job_item_org_auth_level;
        public static final int job_item_icon_right_level = R.id.job_item_icon_right_level;
        public static final int job_item_org_right_level = R.id.job_item_org_right_level;
        public static final int job_item_salary = R.id.job_item_salary;
        public static final int job_item_category_desc = R.id.job_item_category_desc;
        public static final int job_item_desc = R.id.job_item_desc;
        public static final int job_item_publisher_avatar = R.id.job_item_publisher_avatar;
        public static final int job_item_publisher_desc = R.id.job_item_publisher_desc;
        public static final int job_item_publisher_rate_prefix = R.id.job_item_publisher_rate_prefix;
        public static final int job_item_publisher_rate = R.id.job_item_publisher_rate;
        public static final int job_item_publisher_active_status = R.id.job_item_publisher_active_status;
        public static final int job_item_image_list = R.id.job_item_image_list;
        public static final int job_item_image1 = R.id.job_item_image1;
        public static final int job_item_image2 = R.id.job_item_image2;
        public static final int job_item_image3 = R.id.job_item_image3;
        public static final int job_item_video_placeholder = R.id.job_item_video_placeholder;
        public static final int job_enterprise_logo = R.id.job_enterprise_logo;
        public static final int job_enterprise_name = R.id.job_enterprise_name;
        public static final int job_enterprise_slogan = R.id.job_enterprise_slogan;
        // the resume rows (ResumeFeedViewHolder) and the org home pages (OrgHomePageHolder): the loading avatar or logo
        public static final int ll_loading = R.id.ll_loading;
        public static final int view_avatar_loading = R.id.view_avatar_loading;
        public static final int rl_mysterious = R.id.rl_mysterious;
        public static final int tv_mysterious = R.id.tv_mysterious;
        public static final int v_resume_intro = R.id.v_resume_intro;
        public static final int iv_org_logo = R.id.iv_org_logo;

        private Id() {
        }
    }
}
