package unnamed;

/** Replies to the message: the chat's input has no reply in the program, so the click is logged. */
public class ReplyMenuHandler extends DefaultChatMenuHandler {
}
