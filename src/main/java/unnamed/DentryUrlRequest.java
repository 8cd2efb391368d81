package unnamed;

/** A request for the download url of a space's file (dentry), valid for the seconds given. */
public class DentryUrlRequest {
    public String spaceId;
    public String dentryId;
    public int expireSeconds;
}
