package com.alibaba.android.user.login.global;

/** Whether a sign-in account is a mobile number or a mail address. */
public class AccountTypeUtil {
    public enum AccountType {
        TYPE_MOBILE,
        TYPE_EMAIL
    }

    public static boolean isEmail(AccountType type) {
        return type == AccountType.TYPE_EMAIL;
    }
}
