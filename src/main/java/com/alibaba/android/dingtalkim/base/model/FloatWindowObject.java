package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A float window that a conversation shows on top of its messages (a live going on in the group, say);
 * the extension carries the window's own data as JSON.
 */
public class FloatWindowObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public Object extension;

    public enum FloatWindowType {
        LIVING(1);

        public final int type;

        FloatWindowType(int type) {
            this.type = type;
        }
    }
}
