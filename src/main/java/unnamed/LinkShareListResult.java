package unnamed;

import java.util.List;

/** A page of a file's share links and how many there are in all. */
public class LinkShareListResult {
    public List<LinkShareObject> shares;
    public long total;
}
