/*
 * Handles long presses on the session list by looking up the row through the adapter, not by a
 * header-adjusted index, and opens either the remove dialog or a category menu whose choices are
 * handled by CategoryMenuClickListener.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import unnamed.AppResources5;

/**
 * Long press on a session row. Non-parent rows of display type 2 or 3 go to showRemoveConversationDialog, and
 * display type 4 shows the category menu.
 */
final class SessionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SessionFragmentImplV4 fragment;

    SessionItemLongClickListener(SessionFragmentImplV4 v) {
        this.fragment = v;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView != null) {
            DingtalkConversation dingtalkConversation = (DingtalkConversation) adapterView.getItemAtPosition(position);
            // While the presenter is a SessionPresenterV4 with an active action mode, the press
            // returns false, so it is not consumed here.
            if ((this.fragment.presenter instanceof SessionPresenterV4) && ((SessionPresenterV4) this.fragment.presenter).getActionMode() != null) {
                return false;
            }
            // mConversation is dereferenced for display types 2 and 3, so those rows need a
            // non-null conversation.
            if (dingtalkConversation != null && ((dingtalkConversation.displayType == 2 || dingtalkConversation.displayType == 3) && !dingtalkConversation.mConversation.isParent())) {
                SessionFragmentImplV4.showRemoveConversationDialog(this.fragment, dingtalkConversation.mConversation);
            } else if (dingtalkConversation != null && dingtalkConversation.displayType == 4) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.fragment.getContext());
                builder.setItems(AppResources5.ArrayRes.menu_category_item, new CategoryMenuClickListener(this));
                // A failure while showing the dialog is printed instead of thrown; once shown, the
                // menu closes on an outside touch.
                try {
                    builder.show().setCanceledOnTouchOutside(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Every other case, including a null adapter view or an unmatched row, reports the press
        // as consumed.
        return true;
    }
}
