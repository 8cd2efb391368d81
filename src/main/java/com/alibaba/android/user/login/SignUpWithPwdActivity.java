package com.alibaba.android.user.login;

import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Stand-in for the user module's sign-in screen (SignUpWithPwdActivity): sign-in lets the person in through the
 * account module and goes on to home.
 */
public class SignUpWithPwdActivity extends DingtalkBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountInterface.getInstance().startLogin(this, false);
        finish();
    }

    @Override
    public long getNecessaryPermissionsDelayMillis() {
        return -1;
    }
}
