package com.alibaba.wukong.im;

import java.util.Map;

/**
 * How a built message goes out: its type and the key/values it carries.
 */
public class MessageSendInfo {
    public Message.MessageType messageType;
    public Map<String, String> extension;
}
