package com.alibaba.android.rimet.extension.dynamic;

/**
 * Told when the dynamic config of an extension point changes, with the slot that changed.
 */
public interface OnExtensionChangedListener {
    void onConfigChanged(String slot);
}
