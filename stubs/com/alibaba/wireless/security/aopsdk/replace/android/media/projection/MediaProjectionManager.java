// Stand-in for the maker's security SDK hook around android.media.projection.MediaProjectionManager:
// each call is handed on to the platform unchanged.
package com.alibaba.wireless.security.aopsdk.replace.android.media.projection;

import android.content.Intent;

public class MediaProjectionManager {
    public static Intent createScreenCaptureIntent(android.media.projection.MediaProjectionManager manager) {
        return manager.createScreenCaptureIntent();
    }

    public static android.media.projection.MediaProjection getMediaProjection(
            android.media.projection.MediaProjectionManager manager, int resultCode, Intent data) {
        return manager.getMediaProjection(resultCode, data);
    }
}
