package unnamed;

/** The download url the space's server handed out for a file. */
public class DentryUrlResult {
    public String url;
}
