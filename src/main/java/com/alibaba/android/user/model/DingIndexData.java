package com.alibaba.android.user.model;

import java.io.Serializable;

/**
 * An org's ding index (its score), as the org score service gives it.
 */
public class DingIndexData implements Serializable {
    public int dingIndex;

    public int getDingIndex() {
        return dingIndex;
    }
}
