/*
 * Dialog button handler whose onClick does nothing, whichever button was pressed.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final SessionFragmentImplV4 fragment;

    NoOpClickListener(SessionFragmentImplV4 v) {
        this.fragment = v;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
