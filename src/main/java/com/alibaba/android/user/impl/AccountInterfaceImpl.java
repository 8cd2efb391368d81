package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.AccountInterface;

/**
 * The user module's account plug-in. Its own members are in no file; the account module's workers
 * are named after it.
 */
public class AccountInterfaceImpl extends AccountInterface {
}
