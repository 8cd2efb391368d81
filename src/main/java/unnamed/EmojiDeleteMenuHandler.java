package unnamed;

/** Removes an emotion of the menu: the menu's emotions are edited in its text emotion tab, so the click is logged. */
public class EmojiDeleteMenuHandler extends DefaultChatMenuHandler {
}
