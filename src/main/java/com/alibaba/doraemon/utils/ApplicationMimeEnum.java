package com.alibaba.doraemon.utils;

public enum ApplicationMimeEnum {
    APPLICATION_JPG("application/jpg", ApplicationMimeUtils.TYPE_IMAGE),
    APPLICATION_XJPG("application/x-jpg", ApplicationMimeUtils.TYPE_IMAGE),
    APPLICATION_PNG("application/png", ApplicationMimeUtils.TYPE_IMAGE),
    APPLICATION_XPNG("application/x-png", ApplicationMimeUtils.TYPE_IMAGE);


    private String mimeType;
    private int type;

    private ApplicationMimeEnum(String name, int type) {
        this.mimeType = name;
        this.type = type;
    }

    public final String getMime() {
        return mimeType;
    }

    public final int getType() {
        return type;
    }
}
