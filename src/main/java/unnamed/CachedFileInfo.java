package unnamed;

/**
 * A file of the video cache: its key, folder and suffix.
 */
public class CachedFileInfo {
    public String key;
    public String dir;
    public String suffix;
}
