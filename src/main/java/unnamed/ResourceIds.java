package unnamed;

public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * 字符串资源
     */
    public static final class StringIds {

        public static final int status_bar_notification_info_overflow = 2131771265;

        /**
         * Shown whenever a counted finish passes the 3000 ms gap, and whenever the traversal path
         * finishes the top activity.
         */
        public static final int dt_crash_bandage_finish_activity = 2131760443;

        private StringIds() {
        }

    }

    public static final class id {
        public static final int iv_pic = com.alibaba.android.rimet.R.id.iv_pic;

        private id() {
        }
    }

}
