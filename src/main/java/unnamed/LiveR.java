package unnamed;

/** The live module's resources as the old anchor presenter reads them: the app's own. */
public final class LiveR {
    private LiveR() {
    }

    public static final class string {
        public static final int dt_live_create_live_failed_hint = R.string.dt_live_create_live_failed_hint;
        public static final int dt_lv_group_owner_has_stop_live = R.string.dt_lv_group_owner_has_stop_live;
        public static final int dt_lv_link_live_end = R.string.dt_lv_link_live_end;
        public static final int dt_lv_live_stop_by_disbanded = R.string.dt_lv_live_stop_by_disbanded;
        public static final int dt_lv_live_stop_by_kicked_out = R.string.dt_lv_live_stop_by_kicked_out;
        public static final int dt_lv_live_stop_by_quit = R.string.dt_lv_live_stop_by_quit;
        public static final int dt_lv_live_stop_by_violation = R.string.dt_lv_live_stop_by_violation;
        public static final int dt_lv_share_start_msg_AT = R.string.dt_lv_share_start_msg_AT;
        public static final int dt_lv_stop_live_failed_retry = R.string.dt_lv_stop_live_failed_retry;
        public static final int sure = R.string.sure;
        public static final int unknown_error = R.string.unknown_error;

        private string() {
        }
    }
}
