package unnamed;

/**
 * A contact search of SearchInterface: the keyword, the type of search, the page (offset and size),
 * and whether the device's own address book is searched too.
 */
public class ContactSearchRequest {
    public String keyword;
    public int type;
    public int offset;
    public int pageSize;
    public boolean searchLocal = true;
}
