package unnamed;

/** The copy-link item of the newer menus: copies a link message's link as {@link CopyLinkMenuHandler} does. */
public class NewCopyLinkMenuHandler extends CopyLinkMenuHandler {
}
