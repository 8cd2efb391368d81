package com.alibaba.laiwang.photokit.compress;

/** How a compression the photo kit ran ended. */
public enum CompressEventType {
    COMPLETED, FAIL, CANCEL
}
