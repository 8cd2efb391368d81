package com.alibaba.android.avbase.scene;

/** How a live playing in the float window goes back to its large view. */
public interface IFloatWindowBack2LargeViewStrategy {
}
