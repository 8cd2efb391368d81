package unnamed;

/** Sets a file's folder on top: no folder list is in the program, so the click is logged. */
public class FolderSetTopMenuHandler extends DefaultChatMenuHandler {
}
