package unnamed;

/** Folds the message: no folding is in the program, so the click is logged. */
public class FoldMenuHandler extends DefaultChatMenuHandler {
}
