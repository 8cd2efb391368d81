package unnamed;

/** How a mini app's screen is laid out: with a tab bar of pages or not. */
public class MiniAppPageConfig {
    public boolean tabBarEnabled;
}
