package com.alibaba.android.dingtalk.wallet.paycode.datasource.dingbadge;

import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;

/** An org's badge in the person's card case: the org and its badge code. */
public class DingBadgeData {
    public long orgId;
    public CommonCodeObject badgeCode;
}
