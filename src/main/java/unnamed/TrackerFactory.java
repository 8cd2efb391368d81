/*
 * Maps a statistics type name to its tracker. Each listed calendar RPC name gets an RpcTracker
 * with that name as subtype and version 1.0, the mail-load name gets a self-starting
 * MailLoadTracker, and any other name gets an EmptyTracker whose calls do nothing.
 */
package unnamed;

public final class TrackerFactory {
    public static StatisticsTracker createTracker(final String type) {
        // type must not be null: a switch on a null String throws NullPointerException before any
        // case is tried.
        switch (type) {
            case "calendar_list_my_folders":
            case "calendar_list_non_repeat_calendar":
            case "calendar_list_repeat_calendar":
            case "calendar_list_newest_calendar":
            case "calendar_list_calendar_by_version":
            case "stop_calendar_share_to_users":
            case "calendar_add_share":
            case "calendar_update_share":
            case "calendar_delete_share":
            case "calendar_list_share_receivers":
            case "get_calendar_share_risk_remind":
            case "calendar_share":
            case "calendar_check":
            case "calendar_create":
            case "get_holiday_arrangements":
            case "calendar_get_report_config":
            case "calendar_upload_report_data":
            case "calendar_update_folder_setting":
            case "calendar_update":
            case "calendar_delete":
            case "calendar_new_delete":
            case "calendar_response":
            case "calendar_disappear_notification":
            case "update_exception_date":
            case "calendar_update_alert":
            case "unsubscribe_folder":
            case "calendar_cancel":
            case "calendar_update_time":
            case "calendar_remind_later":
            case "calendar_get_receiver_list":
            case "calendar_check_in":
            case "calendar_update_check_in_config":
            case "calendar_get_qrcode":
            case "calendar_show_profile_entry":
            case "calendar_get_app_list":
                // The caller must call startTracking on this tracker before endTracking or
                // reportFailure.
                return new RpcTracker(type, "1.0");
            case "ali_mail_load_data":
                return new MailLoadTracker();
            default:
                // The result is never null: unknown names still get a tracker, so callers need no
                // null check.
                return new EmptyTracker();
        }
    }
}
