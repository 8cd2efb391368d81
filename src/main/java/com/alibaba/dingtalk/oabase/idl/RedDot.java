package com.alibaba.dingtalk.oabase.idl;

import com.selrovel.idl.FieldId;

/** A notice the server puts on the work tab (position 1) or on an app of its list (position 0). */
public class RedDot {
    @FieldId(1)
    public Long version;
    @FieldId(2)
    public Integer position;
    /** 0 a dot, 1 a "new" tag. */
    @FieldId(3)
    public Integer type;
    @FieldId(4)
    public String text;
}
