package unnamed;

/**
 * The values the document editor takes for the toolbar panels' button groups, in the order the
 * panels add their buttons.
 */
public final class PanelButtonValues {
    /** Heading 1 to 4, then body text ("heading"). */
    public static final String[] HEADING_VALUES = {"h1", "h2", "h3", "h4", "p"};
    /** Left, centre, right and both-end alignment ("hAlign"). */
    public static final String[] ALIGN_VALUES = {"left", "center", "right", "justify"};
    /** Bulleted and numbered list ("list"; a bullet of emotions is "ulist-" and its key). */
    public static final String[] LIST_VALUES = {"ulist", "olist"};

    private PanelButtonValues() {
    }
}
