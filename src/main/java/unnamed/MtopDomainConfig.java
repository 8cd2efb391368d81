package unnamed;

/**
 * The hosts of the cloud space's web pages (its file pages and the previewer) for the environment the
 * program runs against; the online ones unless a test environment sets others.
 */
public final class MtopDomainConfig {
    private static final MtopDomainConfig INSTANCE = new MtopDomainConfig();

    public String spaceServer = "https://space.example";
    public String previewServer = "https://preview.example";

    public static MtopDomainConfig getInstance() {
        return INSTANCE;
    }
}
