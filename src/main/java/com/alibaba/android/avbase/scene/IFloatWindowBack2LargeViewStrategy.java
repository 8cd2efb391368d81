package com.alibaba.android.avbase.scene;

import android.os.Bundle;

/** How a live playing in the float window goes back to its large view. */
public interface IFloatWindowBack2LargeViewStrategy {
    void back2LargeView(String cid, String jumpExtra, Bundle extras);
}
