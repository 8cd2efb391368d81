/*
 * Answers one push: three fixed outcomes, or a numeric status given alone or with body bytes.
 */
package com.dingtalk.nest.core_plugin;

public interface NestPushAckStatus {
    void ackSuccess();
    void ackInvalid();
    void ackException();
    void ackStatus(/*i32*/int code);
    void ackStatusWithBody(/*i32*/int code, byte[] body);
}
