package unnamed;

/** Puts a file message on top of the chat: no top bar is in the program, so the click is logged. */
public class AttachmentTopMenuHandler extends DefaultChatMenuHandler {
}
