package com.alibaba.android.dingtalk.plugin.biz;

/** The business a conversation belongs to, which picks the plug-ins that extend it: its conversation tag. */
public final class BizCode {
    public final long tag;

    public BizCode(long tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BizCode && ((BizCode) o).tag == tag;
    }

    @Override
    public int hashCode() {
        return (int) (tag ^ (tag >>> 32));
    }
}
