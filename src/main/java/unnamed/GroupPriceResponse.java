package unnamed;

import java.util.Locale;

/**
 * How a group is entered when joining is arranged on a page of its own: the page's url, and the price of entering
 * a paid group, in cents (0 when the group names none).
 */
public class GroupPriceResponse {
    public String url;
    public long price;

    /** The price for showing, in units with two decimals ("12.50"); null when there is no price. */
    public static String formatPrice(long price) {
        if (price <= 0) {
            return null;
        }
        return String.format(Locale.US, "%d.%02d", price / 100, price % 100);
    }
}
