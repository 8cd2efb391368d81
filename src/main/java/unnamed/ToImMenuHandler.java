package unnamed;

/** Sends the message to a chat the person picks, as the chat's forward does. */
public class ToImMenuHandler extends ForwardMenuHandler {
}
