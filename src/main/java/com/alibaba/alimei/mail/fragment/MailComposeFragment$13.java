/*
 * Bridges soft-keyboard show and hide events into the fragment's keyboard flag. On show, it also
 * tells the rich editor, which gets no call on hide.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.cmail.richeditor.RichEditor2;
import com.alibaba.alimei.listener.SoftKeyBoardListener;

final class MailComposeFragment$13 implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    final MailComposeFragment value;
    final RichEditor2 editor;

    MailComposeFragment$13(MailComposeFragment fragment, RichEditor2 richEditor2) {
        this.value = fragment;
        this.editor = richEditor2;
    }

    @Override
    public final void keyBoardShow(int height) {
        // The flag is set before the editor is told, so the editor sees the keyboard as shown.
        MailComposeFragment.setKeyboardShown(this.value, true);
        this.editor.onKeyboardShown();
    }

    @Override
    public final void keyBoardHide(int height) {
        MailComposeFragment.setKeyboardShown(this.value, false);
    }
}
