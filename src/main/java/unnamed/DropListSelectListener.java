/*
 * Handles a pick in the title drop-down. It marks only the picked entry as checked, turns the
 * subtitle arrow icon back upright, and passes the picked id to the navigation model.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.lightapp.runtime.view.PopupDropListManager;

final class DropListSelectListener implements PopupDropListManager.OnSelectItemListener {
    final NavBarController controller;

    DropListSelectListener(NavBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSelectItem(DropListItem item) {
        // The comparison is by identity, so a null item leaves every entry unchecked.
        for (DropListItem dropListItem : this.controller.dropListItems) {
            if (dropListItem == item) {
                dropListItem.checked = true;
                continue;
            }
            dropListItem.checked = false;
        }
        // This undoes the 180-degree turn that showTitleDropList applied when the list opened.
        if (!TextUtils.isEmpty(this.controller.subTitleIconText)) {
            this.controller.subTitleRightIcon.setText(this.controller.subTitleIconText);
            this.controller.subTitleRightIcon.setRotation(0.0f);
        }
        if (item != null && this.controller.navigationModel != null) {
            this.controller.navigationModel.onDropListItemClick(item.getId());
        }
    }
}
