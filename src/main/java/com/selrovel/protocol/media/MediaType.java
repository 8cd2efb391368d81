package com.selrovel.protocol.media;

/** The kind of media a media id stands for. */
public enum MediaType {
    IMAGE_GIF,
    FILE_UNKNOWN
}
