package unnamed;

import com.alibaba.android.avbase.plugin.MutableData;

import java.util.ArrayList;
import java.util.List;

/**
 * State for the function menu. menuItems is final and only ever refilled, never replaced.
 */
public final class MoreMenuState {
    public final
    MutableData<Boolean> visible;
    public final
    List<FunctionMenuItem> menuItems;
    public boolean floatWindowEnabled;
    public boolean highlighted;
    public boolean expanded;
    public boolean showInMore;

    public MoreMenuState() {
        visible = new MutableData<>();
        menuItems = new ArrayList<>();
        showInMore = false;
    }

    /**
     * Copies the items. Later changes to the passed list are not seen, and an empty list clears
     * the menu.
     */
    public final void setMenuItems(List<FunctionMenuItem> items) {
        menuItems.clear();
        menuItems.addAll(items);
    }

    /** Whether the viewer is the live's anchor, or the owner of the live's chat (they may stop the live). */
    public boolean isAnchor;
    public boolean isConvOwner;

    /** Whether the video can fill the screen now (the live's and the view's orientation agree, its size is known). */
    public boolean fullFillAvailable;
}
