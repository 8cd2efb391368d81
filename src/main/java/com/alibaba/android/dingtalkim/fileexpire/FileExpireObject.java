package com.alibaba.android.dingtalkim.fileexpire;

import java.io.Serializable;

/**
 * The file expiry state of a conversation: whether it is in the expiry gray, and the reminder about cloud
 * storage that the picture grid shows at its head.
 */
public class FileExpireObject implements Serializable {
    public boolean inGray;
    public String cloudStorageRemindMsg;
}
