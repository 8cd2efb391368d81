package com.selrovel.protocol.upload;

/**
 * What the server gave back for an uploaded file.
 */
public class UploadResult {
    private final String mediaId;
    private final String authMediaId;

    public UploadResult(String mediaId, String authMediaId) {
        this.mediaId = mediaId;
        this.authMediaId = authMediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getAuthMediaId() {
        return authMediaId;
    }
}
