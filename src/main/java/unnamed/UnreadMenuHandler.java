package unnamed;

/** Lists who has not read the message: no such list is in the program, so the click is logged. */
public class UnreadMenuHandler extends DefaultChatMenuHandler {
}
