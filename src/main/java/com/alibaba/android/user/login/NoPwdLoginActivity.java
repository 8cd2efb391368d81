package com.alibaba.android.user.login;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.AccountInterface;

/**
 * Sign-in without a password (after a kick-out, with the temporary token it is given). Sign-in is a plain stand-in here: the screen lets the person in and the program starts
 * again from its launcher screen.
 */
public class NoPwdLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountInterface.getInstance().startLogin(this, true);
        finish();
    }
}
