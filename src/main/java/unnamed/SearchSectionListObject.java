package unnamed;

/**
 * The sections of template results a query found.
 */
public class SearchSectionListObject {
}
