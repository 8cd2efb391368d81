package unnamed;

/**
 * The items of a message menu's emotion header that are not emotions: the two tabs of the emotion
 * panel (the emotions, type 52, and the text emotions, type 53), the button that opens the emotion list
 * (type 35) or closes it again (type 36), and an empty cell (type 54) that keeps the row's places.
 */
public final class ChatMenuConstants {
    private ChatMenuConstants() {
    }

    public static final class MenuItems {
        private MenuItems() {
        }

        /** The emotion tab; its text resource is the image it shows. */
        public static final FlaggedMenuItem emojiTab = new FlaggedMenuItem(52, R.drawable.im_menu_tab_emotion, null, false, 0);

        /** The text emotion tab. */
        public static final FlaggedMenuItem emojiTabMore = new FlaggedMenuItem(53, R.drawable.im_menu_tab_text_emotion, null, false, 0);

        public static final MenuItem2 spacer = new MenuItem2(54, 0);

        /** Closes the emotion list (the menu's actions show again). */
        public static final FlaggedMenuItem scrollUp = new FlaggedMenuItem(36, 0, new PopupMenuItemData(R.string.icon_up), false, 0);

        /** Opens the emotion list in place of the menu's actions. */
        public static final FlaggedMenuItem scrollDown = new FlaggedMenuItem(35, 0, new PopupMenuItemData(R.string.icon_down), false, 0);
    }
}
