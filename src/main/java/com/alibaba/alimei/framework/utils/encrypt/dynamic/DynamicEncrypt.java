package com.alibaba.alimei.framework.utils.encrypt.dynamic;

import android.content.Context;

import unnamed.EncryptHelper;

/** The mail's dynamic encryption: its key comes from the key store of EncryptHelper. */
public class DynamicEncrypt implements IEncrypt {

    /** The key it encrypts with, once init has taken it. */
    private volatile byte[] key;

    @Override
    public void init(Context context, String keyName) {
        key = EncryptHelper.getInstance().keyOf(context, keyName);
    }
}
