package unnamed;

/** How a group is entered when joining is arranged on a page of its own: the page's url. */
public class GroupPriceResponse {
    public String url;
}
