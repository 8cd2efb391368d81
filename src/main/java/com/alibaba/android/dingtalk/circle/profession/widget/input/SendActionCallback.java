package com.alibaba.android.dingtalk.circle.profession.widget.input;

/** Lets a screen take over the send button: true when it sent the text itself. */
public interface SendActionCallback {
    boolean onSendAction(String text);
}
