package unnamed;

/** Reminds the group of a folder: no folder list is in the program, so the click is logged. */
public class FolderGroupReminderMenuHandler extends DefaultChatMenuHandler {
}
