/*
 * UI-thread task for setRight. It styles the right button, then hands setMenu either an empty
 * list, which clears the bar's menu, or a single "-2" item. That item's control flag is
 * hasDropMenu, so its clicks reach the navigation model instead of the listener.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.plugin.biz.Navigation;

import java.util.ArrayList;
import java.util.List;

final class SetRightRunnable implements Runnable {
    final NavigationCallback callback;
    final boolean whetherDisabled;
    final String menuIconStyle;
    final boolean showItem;
    final String newTitle;
    final boolean hasDropMenu;

    SetRightRunnable(NavigationCallback navigationCallback, boolean whetherDisabled, String menuIconStyle, boolean showItem, String newTitle, boolean hasDropMenu) {
        this.callback = navigationCallback;
        this.whetherDisabled = whetherDisabled;
        this.menuIconStyle = menuIconStyle;
        this.showItem = showItem;
        this.newTitle = newTitle;
        this.hasDropMenu = hasDropMenu;
    }

    @Override
    public final void run() {
        this.callback.applyRightStyle(this.whetherDisabled, this.menuIconStyle);
        List<Navigation.ItemModel> arrayList = new ArrayList<>();
        if (this.showItem) {
            Navigation.ItemModel itemModelControl = new Navigation.ItemModel().setId("-2").setText(this.newTitle).setStyle(this.menuIconStyle).setControl(this.hasDropMenu);
            // Without a title the item shows the overflow drawable instead of text.
            arrayList.add(TextUtils.isEmpty(this.newTitle) ? itemModelControl.setDrawableId(R.drawable.menu_overflow_v2) : itemModelControl);
        }
        // setMenu posts a further task, so the menu changes only after this task returns.
        this.callback.controller.navigationModel.setMenu(arrayList, Navigation.sOverflowMenuBackgroundDefaultColor, "#000000");
    }
}
