package unnamed;

/** Reminds the group of the message: no reminder service is in the program, so the click is logged. */
public class GroupReminderMenuHandler extends DefaultChatMenuHandler {
}
