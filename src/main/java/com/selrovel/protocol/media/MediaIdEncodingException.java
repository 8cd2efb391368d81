package com.selrovel.protocol.media;

/**
 * A media id that doesn't form a url.
 */
public class MediaIdEncodingException extends Exception {
    public MediaIdEncodingException(String message) {
        super(message);
    }
}
