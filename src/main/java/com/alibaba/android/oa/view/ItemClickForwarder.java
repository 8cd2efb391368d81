/*
 * Relays grid taps from the tip dialog to the dialog's itemClickListener. It reads the field at
 * tap time, so a listener set after onCreate still receives taps, and taps are dropped while it is
 * null.
 */
package com.alibaba.android.oa.view;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    ItemClickForwarder(FirstCreateTeamTipDialog dialog) {
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.dialog.itemClickListener != null) {
            this.dialog.itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    final FirstCreateTeamTipDialog dialog;
}
