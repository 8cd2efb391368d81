/*
 * Holds a single HolidayStore, created with the holder and never reassigned.
 */
package unnamed;

public final class HolidayDataHolder {

    public final HolidayStore holidayStore = new HolidayStore();

}
