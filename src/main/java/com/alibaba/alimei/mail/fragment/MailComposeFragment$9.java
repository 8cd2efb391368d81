/*
 * Listens for caret moves in a RichEditor and posts a delayed scroll check for each new caret y.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.cmail.richeditor.RichEditor;

final class MailComposeFragment$9 implements RichEditor.CaretChangeListener {
    final RichEditor editor;
    final MailComposeFragment fragment;

    MailComposeFragment$9(MailComposeFragment fragment, RichEditor richEditor) {
        this.fragment = fragment;
        this.editor = richEditor;
    }

    public final void onCaretYChanged(int y) {
        // Each caret change posts its own check 20 ms later on the editor, carrying y exactly as
        // reported.
        this.editor.postDelayed(new MailComposeFragment$9$1(this, y), 20);
    }
}
