package com.alibaba.doraemon;

/**
 * How urgent a background task is.
 */
public enum Priority {
    LOW, NORMAL, HIGH
}
