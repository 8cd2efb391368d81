package com.alibaba.android.dingtalk.wallet.paycode.object;

/** The anonymous token an identity code is made with when no payment account is linked. */
public class AnonymousToken {
    public String alipayAnonymousId;
    public String anonymousAccessToken;
}
