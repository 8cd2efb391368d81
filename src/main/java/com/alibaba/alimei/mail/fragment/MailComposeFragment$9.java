package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.cmail.richeditor.RichEditor;

final class MailComposeFragment$9 implements RichEditor.CaretChangeListener {
    final RichEditor val$editor;
    final MailComposeFragment this$0;

    MailComposeFragment$9(MailComposeFragment this$0, RichEditor richEditor) {
        this.this$0 = this$0;
        this.val$editor = richEditor;
    }

    public final void onCaretYChanged(int y) {
        // Each change posts its own runnable after 20 ms; earlier ones are not cancelled.
        this.val$editor.postDelayed(new MailComposeFragment$9$1(this, y), 20);
    }
}
