package unnamed;

/** Puts a picture's url in a format ("%s" the url). */
public final class UrlFormatter {
    private UrlFormatter() {
    }

    public static String format(String url, String format) {
        if (url == null || format == null) {
            return url;
        }
        return String.format(format, url);
    }
}
