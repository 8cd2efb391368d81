package unnamed;

/** Reminds others of the message: no reminder service is in the program, so the click is logged. */
public class RemindOtherMenuHandler extends DefaultChatMenuHandler {
}
