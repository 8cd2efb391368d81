package com.alibaba.android.dingtalkim.base.model;

/**
 * The kind of a file that a message's media was downloaded to.
 */
public enum FileType {
    IMAGE,
    VIDEO
}
