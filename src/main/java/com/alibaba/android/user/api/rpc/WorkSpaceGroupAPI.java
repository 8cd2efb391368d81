/*
 * Declares one asynchronous call taking a QR code and day count, returning a string.
 */
package com.alibaba.android.user.api.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public interface WorkSpaceGroupAPI {

    void getQrLinkByQrCode(String qrCode, int expiresDay, ApiEventListener<String> listener);

}
