package com.alibaba.doraemon;

/** Priority of work handed to doraemon's threads, highest first. */
public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
