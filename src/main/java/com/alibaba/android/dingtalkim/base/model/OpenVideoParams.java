package com.alibaba.android.dingtalkim.base.model;

/** What the video player opens: a local file, its name, and what the player may offer. */
public class OpenVideoParams {

    public String mPath;
    public String mName;
    public boolean mIsLocal;
    public boolean mIsDisableMenu;
    public boolean mIsDisableScreenShot;

    public OpenVideoParams(String path, String name, boolean isLocal) {
        mPath = path;
        mName = name;
        mIsLocal = isLocal;
    }
}
