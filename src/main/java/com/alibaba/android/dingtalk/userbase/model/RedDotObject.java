package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A pushed red-dot recommendation; it is kept as JSON until shown.
 */
public class RedDotObject implements Serializable {
    public int type;
    public String message;
    public long version;
}
