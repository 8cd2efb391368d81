/*
 * UI-thread task that rebuilds the drop-list entries from the models and then opens the popup, so
 * the popup shows the list just built.
 */
package unnamed;

import com.alibaba.lightapp.runtime.plugin.biz.Navigation;

import java.util.List;

final class ShowTitleDropListRunnable implements Runnable {
    final NavigationCallback callback;
    final List<Navigation.ItemModel> list;

    ShowTitleDropListRunnable(NavigationCallback navigationCallback, List<Navigation.ItemModel> list) {
        this.callback = navigationCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        this.callback.fillDropListItems(this.list);
        this.callback.controller.showTitleDropList();
    }
}
