package com.alibaba.android.dingtalkim.views.immerse;

import com.alibaba.android.dingtalkim.chat.OnBackPressListener;

/**
 * What a screen that hosts an immersive container gives it: its keyboard, its back key, its height and the
 * container it has open.
 */
public interface IImmerseInterface {
    /** Whether the screen's keyboard is shown. */
    boolean showSoftInput();

    void addOnBackPressListener(OnBackPressListener listener);

    void removeOnBackPressListener(OnBackPressListener listener);

    /** The container open over the screen; null once it closed. */
    void setIImmerseContainer(IImmerseContainer container);

    /** The height the container may take; 0 when the screen does not know it. */
    int getScreenHeight();
}
