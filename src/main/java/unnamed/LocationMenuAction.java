package unnamed;

/** The location action of a message's menu: no map is in the program, so the click is logged. */
public class LocationMenuAction extends DefaultChatMenuHandler {
}
