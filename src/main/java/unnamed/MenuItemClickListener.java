/*
 * Item listener for the overflow dialog. It dismisses the dialog and sends the chosen model back
 * into handleMenuClick as group 1 with the model's string id.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.lightapp.runtime.plugin.biz.Navigation;

final class MenuItemClickListener implements DialogInterface.OnClickListener {
    final NavBarController controller;
    final Navigation.ItemModel[] itemModels;

    MenuItemClickListener(NavBarController controller, Navigation.ItemModel[] itemModelArr) {
        this.controller = controller;
        this.itemModels = itemModelArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the tapped row index. It matches this array because handleMenuClick fills the
        // labels and the models in the same order.
        Navigation.ItemModel itemModel = this.itemModels[which];
        if (itemModel != null) {
            this.controller.handleMenuClick(1, itemModel.getId(), itemModel);
        }
    }
}
