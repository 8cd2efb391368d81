package unnamed;

/** Quotes the message in the input: the chat's input has no quote in the program, so the click is logged. */
public class QuoteMenuHandler extends DefaultChatMenuHandler {
}
