package com.alibaba.android.dingtalk.wallet.paycode.object;

/** The business a payment authorization is for, as the pay code service numbers it. */
public enum BizTypeEnum {
    PAY_QR_CODE(1);

    public final int bizType;

    BizTypeEnum(int bizType) {
        this.bizType = bizType;
    }
}
