package unnamed;

/**
 * A link found in a text: its url and where it stands.
 */
public class LinkSpec {
    public String url;
    public int start;
    public int end;
}
