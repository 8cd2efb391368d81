package unnamed;

/** What sharing a live hands on: its public landing page, title, cover, whether it is public and whether share shows. */
public final class ShareData {
    public final String landingUrl;
    public final String title;
    public final String coverUrl;
    public final boolean isPublic;
    public final boolean visible;

    public ShareData(String landingUrl, String title, String coverUrl, boolean isPublic, boolean visible) {
        this.landingUrl = landingUrl;
        this.title = title;
        this.coverUrl = coverUrl;
        this.isPublic = isPublic;
        this.visible = visible;
    }
}
