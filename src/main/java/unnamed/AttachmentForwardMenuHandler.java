package unnamed;

/** Forwards a file message to a chat the person picks, as the chat's forward does. */
public class AttachmentForwardMenuHandler extends ForwardMenuHandler {
}
