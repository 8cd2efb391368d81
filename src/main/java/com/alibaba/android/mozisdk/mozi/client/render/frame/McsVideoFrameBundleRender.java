/*
 * Supplies the Android view that shows rendered frame bundles.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.view.View;

public interface McsVideoFrameBundleRender {
    View getView();
}
