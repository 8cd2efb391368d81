package com.alibaba.android.dingtalk.userbase.idl;

/** A person's employee info in a corp, as the org service answers it. */
public final class UserEmployeeInfoModel {
}
