package unnamed;

/** A tap on the anchor's camera preview: logged; the screen closes its menus itself. */
public final class PreviewClickHandler {
    public void handleClick() {
        LogHelper.logLive("AnchorActivity-preview clicked");
    }
}
