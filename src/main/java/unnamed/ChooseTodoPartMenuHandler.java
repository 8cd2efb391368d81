package unnamed;

/** Makes a to-do of a part of the message: no to-do service is in the program, so the click is logged. */
public class ChooseTodoPartMenuHandler extends DefaultChatMenuHandler {
}
