package unnamed;

/**
 * The text of a guide bubble: title, description, the cancel and next buttons and an extra line.
 */
public class GuideContent {
    public String title;
    public String description;
    public String cancelText;
    public String nextText;
    public String extra;
    /** The picture the guide shows, 0 for none. */
    public int imageResId;

    public GuideContent(String title, String description, String cancelText, String nextText) {
        this.title = title;
        this.description = description;
        this.cancelText = cancelText;
        this.nextText = nextText;
    }
}
