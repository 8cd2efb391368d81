package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.cmail.richeditor.RichEditor2;
import com.alibaba.alimei.listener.SoftKeyBoardListener;

final class MailComposeFragment$13 implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    final MailComposeFragment value;
    final RichEditor2 editor;

    MailComposeFragment$13(MailComposeFragment this$0, RichEditor2 richEditor2) {
        this.value = this$0;
        this.editor = richEditor2;
    }

    /**
     * Show passes true and hide passes false. The height argument is not used, and only showing
     * notifies the editor.
     */
    @Override
    public final void keyBoardShow(int height) {
        MailComposeFragment.access$26600(this.value, true);
        this.editor.onKeyboardShown();
    }

    @Override
    public final void keyBoardHide(int height) {
        MailComposeFragment.access$26600(this.value, false);
    }
}
