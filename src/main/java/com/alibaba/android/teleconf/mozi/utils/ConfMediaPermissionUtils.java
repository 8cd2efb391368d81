package com.alibaba.android.teleconf.mozi.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.List;

/** Asks for the microphone, and the camera when video is on, before a conference uses them. */
public final class ConfMediaPermissionUtils {
    private static final String TAG = "conf_media_permission";

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /** Hears which of the asked permissions were granted. */
    public interface ResultListener {
        void onResult(List<String> granted);
    }

    private ConfMediaPermissionUtils() {
    }

    public static void checkSessionPermissions(FragmentActivity activity, IConfSession session, boolean videoEnabled, PermissionCallback callback) {
        checkPermissions(activity, videoEnabled, callback);
    }

    /** Granted when the microphone, and with video the camera, are held: at once, or once the person allows them. */
    public static void checkPermissions(FragmentActivity activity, boolean videoEnabled, final PermissionCallback callback) {
        final String[] permissions = videoEnabled
                ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.RECORD_AUDIO};
        request(activity, permissions, new ResultListener() {
            @Override
            public void onResult(List<String> granted) {
                if (granted.size() == permissions.length) {
                    callback.onPermissionGranted();
                } else {
                    callback.onPermissionDenied();
                }
            }
        });
    }

    /** Answers at once when all are held; otherwise asks through a page-less fragment that hears the result. */
    public static void request(FragmentActivity activity, String[] permissions, ResultListener listener) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        if (granted.size() == permissions.length) {
            listener.onResult(granted);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        ResultListener listener;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                }
            }
            permissions = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener != null) {
                listener.onResult(granted);
            }
        }
    }
}
