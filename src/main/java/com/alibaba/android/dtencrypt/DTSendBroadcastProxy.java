/*
 * Sends a broadcast identified only by its action string.
 */
package com.alibaba.android.dtencrypt;

public interface DTSendBroadcastProxy {

    void sendBroadcast(String action);

}
