package com.alibaba.android.dingtalk.alipayinterface.paycode;

import unnamed.GenCodeResult;
import unnamed.IdentityCodeResult;
import unnamed.PayResult;

/** What the payment app's pay code reports: a pay code made, an identity code made, a payment done. */
public interface PayCodeCallback {
    void onGenCodeResult(GenCodeResult result);

    void onGenCodeResult(IdentityCodeResult result);

    void onPayResult(PayResult result);
}
