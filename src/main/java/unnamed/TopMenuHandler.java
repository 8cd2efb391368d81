package unnamed;

/** Puts the message on top of the chat: no top bar is in the program, so the click is logged. */
public class TopMenuHandler extends DefaultChatMenuHandler {
}
