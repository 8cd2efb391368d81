package unnamed;

/**
 * The holidays kept by a HolidayDataHolder.
 */
public final class HolidayStore {
}
