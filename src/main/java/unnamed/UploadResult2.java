package unnamed;

/**
 * An uploaded file as the server keeps it: its media id (and the id for signed access).
 */
public class UploadResult2 {
    public String mediaId;
    public String authMediaId;
}
