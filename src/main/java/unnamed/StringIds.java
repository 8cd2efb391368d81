package unnamed;

/**
 * Strings of the minutes module's delete dialog.
 */
public final class StringIds {
    public static final int cancel = R.string.cancel;
    public static final int dt_common_delete = R.string.dt_common_delete;
    public static final int dt_common_deleted = R.string.dt_common_deleted;
    public static final int dt_flash_minutes_delete_content = R.string.dt_flash_minutes_delete_content;
    public static final int dt_flash_minutes_delete_without_permission = R.string.dt_flash_minutes_delete_without_permission;
    public static final int dt_flash_minutes_detail = R.string.dt_flash_minutes_detail;
    public static final int dt_flash_minutes_request_fail = R.string.dt_flash_minutes_request_fail;
    public static final int dt_record_minutes_list_delete_item = R.string.dt_record_minutes_list_delete_item;

    private StringIds() {
    }
}
