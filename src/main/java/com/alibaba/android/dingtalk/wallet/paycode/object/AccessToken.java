package com.alibaba.android.dingtalk.wallet.paycode.object;

import android.text.TextUtils;

/** The pay code's access token: the payment account's user id and the token the server issued for it. */
public class AccessToken {
    public String alipayUserId;
    public String accessToken;

    /** Usable only with both the account's user id and the token. */
    public boolean isValid() {
        return !TextUtils.isEmpty(alipayUserId) && !TextUtils.isEmpty(accessToken);
    }
}
