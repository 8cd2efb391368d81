package unnamed;

/**
 * Names of files and of the urls they lie at.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The extension of the file a url or path names, with its dot (".gif"); "" when it has none. */
    public static String getExtension(String url) {
        String extension = com.selrovel.protocol.file.FileNames.getExtension(url);
        return extension.isEmpty() ? "" : "." + extension;
    }
}
