package com.alibaba.android.dingtalkui.skin;

/**
 * A view that can take the app's skin (colours and images of the chosen skin).
 */
public interface IDtSkinView {
    boolean isSupportSkin();

    void setSupportSkin(boolean support);

    /** Draws the view anew in the current skin. */
    void renderSkin();
}
