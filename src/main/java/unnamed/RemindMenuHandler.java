package unnamed;

/** Sets a reminder of the message: no reminder service is in the program, so the click is logged. */
public class RemindMenuHandler extends DefaultChatMenuHandler {
}
