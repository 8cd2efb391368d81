package unnamed;

/** Shares the message to a chat the person picks, as the chat's forward does. */
public class ShareMenuHandler extends ForwardMenuHandler {
}
