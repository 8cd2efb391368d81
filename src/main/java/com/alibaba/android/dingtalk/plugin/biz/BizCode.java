package com.alibaba.android.dingtalk.plugin.biz;

/** The business a conversation belongs to, which picks the plug-ins that extend it: the code a plug-in's @Customized names. */
public final class BizCode {
    public final String code;

    public BizCode(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BizCode && ((BizCode) o).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
