package com.alibaba.android.dingtalk.alipayinterface;

/**
 * The Alipay module, under the member names its callers use: the module (d) and whether its face
 * verification is in (b), which it is, through the face SDK stand-in.
 */
public class AlipayInterface {
    private static final AlipayInterface INSTANCE = new AlipayInterface();

    public static AlipayInterface d() {
        return INSTANCE;
    }

    public boolean b() {
        return true;
    }

    private final com.alibaba.android.dingtalk.alipayinterface.paycode.AlipayCode alipayCode =
            new com.alibaba.android.dingtalk.alipayinterface.paycode.AlipayCode();

    /** The payment app's pay code, one for the module. */
    public com.alibaba.android.dingtalk.alipayinterface.paycode.AlipayCode getAlipayCode() {
        return alipayCode;
    }
}
