package com.selrovel.protocol.upload;

/**
 * Settings of one upload, passed back with its progress: the file, the upload it continues (its id,
 * the index of the last fragment sent and the fragment size), its type, how it is authorised and
 * for which business, and whether it is streamed while the file is still being written.
 */
public class UploaderExtra {
    private String filePath;
    private String upId;
    private int upIdx = -1;
    private int upFrag;
    private int uip;
    private String mimeType;
    private boolean large;
    private int mediaIdVer;
    private int authType;
    private int expiredTime;
    private String bizType;
    private boolean ng;
    private String originalFilePath;
    private String fileMd5;
    private boolean streaming;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public int getUpIdx() {
        return upIdx;
    }

    public void setUpIdx(int upIdx) {
        this.upIdx = upIdx;
    }

    public int getUpFrag() {
        return upFrag;
    }

    public void setUpFrag(int upFrag) {
        this.upFrag = upFrag;
    }

    public int getUip() {
        return uip;
    }

    public void setUip(int uip) {
        this.uip = uip;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isLarge() {
        return large;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    public int getMediaIdVer() {
        return mediaIdVer;
    }

    public void setMediaIdVer(int mediaIdVer) {
        this.mediaIdVer = mediaIdVer;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isNg() {
        return ng;
    }

    public void setNg(boolean ng) {
        this.ng = ng;
    }

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }
}
