package com.alibaba.android.dingtalk.alipayinterface;

/**
 * The Alipay module: its face verification is in, through the face SDK stand-in.
 */
public class AlipayInterface {
    private static final AlipayInterface INSTANCE = new AlipayInterface();

    public static AlipayInterface getInstance() {
        return INSTANCE;
    }

    public boolean isFaceVerifyEnabled() {
        return true;
    }

    private final com.alibaba.android.dingtalk.alipayinterface.paycode.AlipayCode alipayCode =
            new com.alibaba.android.dingtalk.alipayinterface.paycode.AlipayCode();

    /** The payment app's pay code, one for the module. */
    public com.alibaba.android.dingtalk.alipayinterface.paycode.AlipayCode getAlipayCode() {
        return alipayCode;
    }
}
