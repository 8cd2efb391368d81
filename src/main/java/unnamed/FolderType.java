package unnamed;

/** Where the calendars of a drawer folder come from. */
public enum FolderType {
    DING_DING, SHARE_FOLDER, ALI_MAIL, SYSTEM_CALENDAR, PUBLIC_CALENDAR
}
