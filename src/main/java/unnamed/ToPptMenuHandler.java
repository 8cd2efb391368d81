package unnamed;

/** Makes slides of the message: no such service is in the program, so the click is logged. */
public class ToPptMenuHandler extends DefaultChatMenuHandler {
}
