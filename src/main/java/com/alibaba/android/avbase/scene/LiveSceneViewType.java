package com.alibaba.android.avbase.scene;

/** How a live's scene is shown: half screen, full screen (old and new) or portrait. */
public enum LiveSceneViewType {
    HALF, FULL, FULL_NEW, PORTRAIT, TYPE_FULL, TYPE_PORTRAIT
}
