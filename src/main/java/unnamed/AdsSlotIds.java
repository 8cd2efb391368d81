package unnamed;

/**
 * Ids of the widgets that carry ad slots.
 */
public final class AdsSlotIds {
    /** The fourth entry of the main tab. */
    public static final String MAIN_FOUR = "main_four";

    /** The calendar entry of the general settings. */
    public static final String CALENDAR_SETTING = "calendar_setting";

    /** The device adaption entry of the new message settings. */
    public static final String DEVICE_ADAPT_SLOT = "device_adapt_slot";

    /** The work tab. */
    public static final String WORK_TAB = "work_tab";

    /** The account safety entry of the settings. */
    public static final String accountSafeSlot = "account_safe";

    /** The account settings entry of the mine tab. */
    public static final String accountSettingSlot = "account_setting";

    private AdsSlotIds() {
    }
}
