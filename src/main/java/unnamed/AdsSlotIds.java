package unnamed;

/**
 * Ids of the widgets that carry ad slots.
 */
public final class AdsSlotIds {
    /** The fourth entry of the main tab. */
    public static final String MAIN_FOUR = "main_four";

    /** The calendar entry of the general settings. */
    public static final String CALENDAR_SETTING = "calendar_setting";

    private AdsSlotIds() {
    }
}
