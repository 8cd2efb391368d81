package unnamed;

/**
 * A group title of the slash command panel (recommended, apps, commands).
 */
public final class SectionTitle {
    public final String title;

    public SectionTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "SectionTitle{title=" + title + "}";
    }
}
