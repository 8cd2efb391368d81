package unnamed;

/**
 * How a group is entered when joining is arranged on a page of its own: the page's url, and the price of entering
 * a paid group as the server gives it (null when the group names none).
 */
public class GroupPriceResponse {
    public String url;
    public String price;

    /** The price for showing, as the server gives it: nothing tells of a unit or a format to turn it into. */
    public static String formatPrice(String price) {
        return price;
    }
}
