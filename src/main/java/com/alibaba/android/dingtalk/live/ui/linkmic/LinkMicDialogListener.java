/*
 * Single callback that receives the android.os.Message behind a link-mic click.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic;

import android.os.Message;

public interface LinkMicDialogListener {
    void onLinkMicClick(Message message);
}
