// Stands in for the face SDK's (the maker's) answer of a verification through its facade: the
// facade's code goes to the verification's callback with the verification's ids.
package com.mybank.android.api;

import com.alipay.mobile.security.zim.api.DTZIMFacadeBuilder;
import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;

import unnamed.VerifyResultCallback;

public class ZolozZhubTask$1 implements DTZIMFacadeBuilder.ZIMCallback {
    private final VerifyResultCallback callback;
    private final String zimId;
    private final String token;
    private final String bizName;

    public ZolozZhubTask$1(ZolozZhubTask task, VerifyResultCallback callback, String zimId, String token, String bizName) {
        this.callback = callback;
        this.zimId = zimId;
        this.token = token;
        this.bizName = bizName;
    }

    @Override
    public boolean response(String code, String reason) {
        callback.onVerifyResult(zimId, token, bizName, new VerifyIdentityResult(code));
        return true;
    }
}
