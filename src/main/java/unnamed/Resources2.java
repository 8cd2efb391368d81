package unnamed;

/** The resources of the recruitment pages, by kind. */
public final class Resources2 {

    private Resources2() {
    }

    public static final class Layout {
        public static final int recruitment_item_introducer = R.layout.recruitment_item_introducer;

        private Layout() {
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

        private Id() {
        }
    }
}
