package com.alibaba.android.user.login.verify;

public class VerifyBaseActivity {
}
