package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in account (mobile or mail) and the channel it signs in by.
 */
public final class AccountLoginModel {
    @FieldId(1)
    public String accountId;
    @FieldId(2)
    public Integer channel;

    /** The channel an account signs in by, as the login service numbers it. */
    public enum AccountChannel {
        MOBILE(0),
        EMAIL(1);

        private final int value;

        AccountChannel(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
