package com.alibaba.alimei.framework.utils.encrypt.dynamic;

import android.content.Context;

import unnamed.EncryptHelper;

/** The mail's dynamic encryption: its key comes from the key store of EncryptHelper. */
public class DynamicEncrypt implements IEncrypt {

    private volatile byte[] key;

    @Override
    public void init(Context context, String keyName) {
        key = EncryptHelper.getInstance().keyOf(context, keyName);
    }

    /** Whether init has given it its key. */
    public boolean isReady() {
        return key != null;
    }
}
