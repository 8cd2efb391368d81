package com.alibaba.wukong.im;

import java.util.List;

/**
 * Hears the messages of the person's conversations as they come, change and go.
 */
public interface MessageListener {
    /** Whether the messages came new or were synced from before; NORMAL: added by the device to the chat shown, not sent. */
    enum DataType {
        NEW, SYNC, NORMAL
    }

    void onAdded(List<Message> messages, DataType dataType);

    void onChanged(List<Message> messages);

    void onRemoved(List<Message> messages);
}
