package com.alibaba.alimei.sdk.api;

/** The mail SDK's settings of one account. */
public interface SettingApi {

    /** The mail list shows conversations (mails of one thread together): the default. */
    int SHOWN_TYPE_CONVERSATION = 0;
    /** The mail list shows each mail on its own. */
    int SHOWN_TYPE_LIST = 1;

    /** How the account's mail list is shown: SHOWN_TYPE_CONVERSATION or SHOWN_TYPE_LIST. */
    int getShownType();
}
