package unnamed;

/**
 * A file a message carries, as the cloud space tells it: its name and where it lies.
 */
public class FileInfoDo {
    public String fileName;
    public String url;
}
