/*
 * UI-thread task for setActions. It resets the right button to its enabled default style and marks
 * the bar as in action mode for click routing. It then splits the actions with fillActions and
 * redraws with refreshActionButton, which reads the slots fillActions wrote.
 */
package unnamed;

import com.alibaba.lightapp.runtime.home.navbar.NavBarConstants;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;

import java.util.List;

final class SetActionsRunnable implements Runnable {
    final NavigationCallback callback;
    final List<Navigation.ItemModel> items;
    final boolean isSupplyAction;

    SetActionsRunnable(NavigationCallback navigationCallback, List<Navigation.ItemModel> items, boolean isSupplyAction) {
        this.callback = navigationCallback;
        this.items = items;
        this.isSupplyAction = isSupplyAction;
    }

    @Override
    public final void run() {
        this.callback.applyRightStyle(false, "0");
        this.callback.controller.menuAction = NavBarConstants.MenuAction.SetAction;
        this.callback.fillActions(this.items, this.isSupplyAction);
        this.callback.controller.refreshActionButton();
    }
}
