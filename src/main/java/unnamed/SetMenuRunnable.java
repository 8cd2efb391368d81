/*
 * UI-thread task for setMenu. It resets the right style to enabled with style "0", marks the bar
 * as in menu mode, splits the items, stores the colours and redraws. A list made of a single "-2"
 * item then has its own disabled flag and style applied on top of that reset.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.lightapp.runtime.home.navbar.NavBarConstants;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;

import java.util.List;

final class SetMenuRunnable implements Runnable {
    final NavigationCallback callback;
    final List<Navigation.ItemModel> items;
    final String bgColor;
    final String fgColor;

    SetMenuRunnable(NavigationCallback navigationCallback, List<Navigation.ItemModel> items, String bgColor, String fgColor) {
        this.callback = navigationCallback;
        this.items = items;
        this.bgColor = bgColor;
        this.fgColor = fgColor;
    }

    @Override
    public final void run() {
        this.callback.applyRightStyle(false, "0");
        this.callback.controller.menuAction = NavBarConstants.MenuAction.SetMenu;
        this.callback.fillMenuItems(this.items);
        this.callback.controller.menuBackgroundColor = this.bgColor;
        this.callback.controller.menuTextColor = this.fgColor;
        this.callback.controller.refreshMenuButton();
        List<Navigation.ItemModel> listCopyItems = NavigationCallback.copyItems(this.items);
        // For example, the single "-2" item that SetRightRunnable builds with style "2" ends with
        // that style's rounded background.
        if (listCopyItems != null && listCopyItems.size() == 1) {
            Navigation.ItemModel itemModel = listCopyItems.get(0);
            if (itemModel != null && TextUtils.equals(itemModel.getId(), "-2")) {
                this.callback.applyRightStyle(itemModel.isRightDisable(), itemModel.getStyle());
            }
        }
    }
}
