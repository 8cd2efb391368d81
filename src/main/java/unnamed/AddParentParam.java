package unnamed;

/**
 * A request to add a parent (guardian) to a class group, from a link.
 */
public class AddParentParam {
    public String cid;
    public String from;
}
