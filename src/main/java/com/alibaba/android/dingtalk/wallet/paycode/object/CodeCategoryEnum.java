package com.alibaba.android.dingtalk.wallet.paycode.object;

/** The kinds of codes of the wallet: the person's own (standard) pay code and an org's badge code. */
public enum CodeCategoryEnum {
    STANDARD_CODE,
    BADGE_CODE
}
