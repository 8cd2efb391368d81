package unnamed;

/**
 * A doc to open, for the doc service's permission check: where it comes from, its url, space and file.
 */
public class OpenDocRequest {
    public String bizType;
    public String url;
    public String spaceId;
    public String fileId;
}
