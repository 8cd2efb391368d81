package unnamed;

/**
 * Which items the screens' action bars carry.
 */
public class MenuConfig {
    private static final MenuConfig INSTANCE = new MenuConfig();
    /** Whether a screen that saves on leaving also shows a confirm item. */
    public boolean showSureMenu = true;

    public static MenuConfig getInstance() {
        return INSTANCE;
    }

    public boolean isShowSureMenu() {
        return showSureMenu;
    }
}
