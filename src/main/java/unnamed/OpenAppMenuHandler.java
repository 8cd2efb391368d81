package unnamed;

/** Opens the app of the message: no mini-app runs in the program, so the click is logged. */
public class OpenAppMenuHandler extends DefaultChatMenuHandler {
}
