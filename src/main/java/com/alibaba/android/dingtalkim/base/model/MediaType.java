package com.alibaba.android.dingtalkim.base.model;

/**
 * The kind of media a message carries, by which its download is chosen.
 */
public enum MediaType {
    IMAGE,
    VIDEO
}
