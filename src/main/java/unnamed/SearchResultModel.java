package unnamed;

/**
 * A user found by keyword: uid and mobile.
 */
public final class SearchResultModel {
    public long uid;
    public String mobile;
}
