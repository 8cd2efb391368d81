package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.mail.widget.DragControl;

/**
 * Ties recipient dragging to the three address panels. They are active only between the start and
 * end of a drag.
 */
final class MailComposeFragment$18 implements DragControl.OnStartDragListener {
    final MailComposeFragment value;

    MailComposeFragment$18(MailComposeFragment fragment) {
        this.value = fragment;
    }

    @Override
    public final void OnStartDrag() {
        // The fragment is told about the drag before the panels switch to active.
        this.value.onRecipientDragStart();
        this.value.toPanel.setActive(true);
        this.value.ccPanel.setActive(true);
        this.value.bccPanel.setActive(true);
    }

    @Override
    public final void OnEndDrag() {
        this.value.toPanel.setActive(false);
        this.value.ccPanel.setActive(false);
        this.value.bccPanel.setActive(false);
    }
}
