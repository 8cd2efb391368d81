package unnamed;

/** Reminds of a file message: no reminder service is in the program, so the click is logged. */
public class AttachmentRemindMenuHandler extends DefaultChatMenuHandler {
}
