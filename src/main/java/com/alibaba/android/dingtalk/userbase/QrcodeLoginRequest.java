package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.idl.IdentifyModel;
import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in confirmed by scanning a QR code.
 */
public final class QrcodeLoginRequest {
    @FieldId(1)
    public IdentifyModel identify;
    @FieldId(2)
    public String bizScene;
    @FieldId(3)
    public String code;
    @FieldId(4)
    public Long historyId;
}
