package unnamed;

/**
 * A tab app whose content is built anew when it says it needs a refresh.
 */
public abstract class RefreshableTabApp extends BaseHomeTab {
    protected boolean refreshNeeded;

    public boolean needsRefresh(String reason) {
        return refreshNeeded;
    }

    /** Marks the content to be built anew the next time the host lays out its tabs. */
    public void refreshTabApp(boolean isSelect, String label) {
        refreshNeeded = true;
    }
}
