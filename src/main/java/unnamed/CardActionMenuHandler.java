package unnamed;

/** Runs a card message's action: no card actions are in the program, so the click is logged. */
public class CardActionMenuHandler extends DefaultChatMenuHandler {
}
