package unnamed;

/**
 * An uploaded file as the server keeps it: its media id (and the id for signed access).
 */
public class UploadResult2 {
    public String mediaId;
    public String authMediaId;
    /** The server already held the same file. */
    public boolean fromCache;
    /** Where the file lies: its media id. */
    public String url;
    /** The key an encrypted file is read with; null for a file uploaded as it is. */
    public String key;
}
