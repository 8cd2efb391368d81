package unnamed;

/**
 * A share link of a space file: the url handed out and the extraction code that opens it.
 */
public class LinkShareObject {
    public String shareId;
    public String shareUrl;
    public String password;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPassword() {
        return password;
    }
}
