package unnamed;

/** Opens the message's topic: no topic screen is in the program, so the click is logged. */
public class TopicMenuHandler extends DefaultChatMenuHandler {
}
