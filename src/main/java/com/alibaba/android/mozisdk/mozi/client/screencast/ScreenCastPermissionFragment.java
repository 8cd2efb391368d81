/*
 * A headless fragment that asks the user for screen-capture permission. Once its activity exists
 * it opens the system consent screen with request code 1, and it removes itself when that result
 * comes back.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ScreenCastPermissionFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MediaProjectionManager projectionManager = (MediaProjectionManager) getActivity().getSystemService
                (Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(com.alibaba.wireless.security.aopsdk.replace.android.media.projection.MediaProjectionManager.createScreenCaptureIntent
                (projectionManager), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // commitAllowingStateLoss lets the removal go through even if the activity's state was
            // saved while the consent screen was showing.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public interface PermissionCallback {
        void onGranted(Intent intent);

        void onDenied();
    }
}
