/*
 * Opens the IM conversation for the conversation id stored in $5$1, using the $5 context and a
 * bundle that carries the id and a "cmail" source marker.
 */
package com.alibaba.alimei.cmail.impl;

import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.IMInterface;

final class MailInterfaceImpl$5$1$1 implements Runnable {
    final MailInterfaceImpl$5$1 outer;

    MailInterfaceImpl$5$1$1(MailInterfaceImpl$5$1 mailInterfaceImpl$5$1) {
        this.outer = mailInterfaceImpl$5$1;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // The id is sent both as the navigation argument and inside the bundle, so the opened
        // screen can read it from either.
        bundle.putString("conversation_id", this.outer.conversationId);
        bundle.putString("im_navigator_from", "cmail");
        IMInterface.getInstance().navToConversation(this.outer.outer.context, this.outer.conversationId, bundle, false);
    }
}
