/*
 * Closes the tip dialog when the header acknowledge button is tapped, doing exactly what the
 * footer button does.
 */
package com.alibaba.android.oa.view;

import android.view.View;

final class KnowInHeaderClickListener implements View.OnClickListener {
    KnowInHeaderClickListener(FirstCreateTeamTipDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    final FirstCreateTeamTipDialog dialog;
}
