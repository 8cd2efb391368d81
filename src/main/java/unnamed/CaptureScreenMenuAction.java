package unnamed;

/** Captures the messages as a picture: no capture is in the program, so the click is logged. */
public class CaptureScreenMenuAction extends DefaultChatMenuHandler {
}
