package com.alibaba.dingtalk.dag;

/** Order among nodes that become ready together: IMMEDIATELY first. */
public enum Priority {
    IMMEDIATELY, HIGH, NORMAL, LOW
}
