/*
 * Mutable nav bar state whose defaults are unpinned, not minimized, half screen and title bar
 * shown.
 */
package unnamed;

public final class NavBarDataModel {

    public boolean isPinned = false;

    public boolean isMinimized = false;

    public String screenType = "half_screen";

    public boolean showTitleBar = true;

}
