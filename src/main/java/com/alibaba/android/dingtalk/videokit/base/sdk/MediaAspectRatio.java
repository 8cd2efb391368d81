package com.alibaba.android.dingtalk.videokit.base.sdk;

/** How the picture fills the player's view: whole picture inside it, or cropped to fill it. */
public enum MediaAspectRatio {
    DW_FIT_CENTER, DW_CENTER_CROP
}
