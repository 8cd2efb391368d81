package com.alibaba.android.user.model;

import com.selrovel.idl.FieldId;

import java.io.Serializable;

/**
 * An org's ding index (its score), as the org score service gives it.
 */
public class DingIndexData implements Serializable {
    @FieldId(1)
    public int dingIndex;

    public int getDingIndex() {
        return dingIndex;
    }
}
