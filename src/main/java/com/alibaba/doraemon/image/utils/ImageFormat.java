package com.alibaba.doraemon.image.utils;

/**
 * The encoding of a picture, told by its first bytes.
 */
public enum ImageFormat {
    JPEG, PNG, GIF, WEBP, BMP, UNKNOWN
}
