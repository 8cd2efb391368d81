package unnamed;

/** Makes a to-do of the message: no to-do service is in the program, so the click is logged. */
public class TodoMenuHandler extends DefaultChatMenuHandler {
}
