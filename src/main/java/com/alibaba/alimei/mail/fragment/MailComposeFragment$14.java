/*
 * Click handler that hides the soft input and marks the keyboard as hidden on the fragment.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

final class MailComposeFragment$14 implements View.OnClickListener {
    final MailComposeFragment value;

    MailComposeFragment$14(MailComposeFragment fragment) {
        this.value = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.value.hideSoftInput();
        MailComposeFragment.setKeyboardShown(this.value, false);
    }
}
