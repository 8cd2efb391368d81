/*
 * Closes the tip dialog when its footer acknowledge button is tapped, which also clears the stored
 * open flag.
 */
package com.alibaba.android.oa.view;

import android.view.View;

final class KnowClickListener implements View.OnClickListener {
    KnowClickListener(FirstCreateTeamTipDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    final FirstCreateTeamTipDialog dialog;
}
