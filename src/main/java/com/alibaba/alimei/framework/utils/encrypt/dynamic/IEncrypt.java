package com.alibaba.alimei.framework.utils.encrypt.dynamic;

import android.content.Context;

/** An encryption of the mail SDK whose key is made on the device and kept under a name. */
public interface IEncrypt {

    /** Takes the key kept under the name, made the first time. */
    void init(Context context, String keyName);
}
