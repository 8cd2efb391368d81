package com.taobao.ma.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ActivityUtils2;
import unnamed.R;

/**
 * Base of the scan pages: inflates the page's layout, keeps its arguments, knows whether the
 * camera has a flash, and answers the title bar's more button with the page's option menu.
 */
public abstract class ScanBaseFragment extends Fragment {

    protected View rootView;
    protected Bundle extras;
    protected boolean torchOn;
    protected boolean flashSupported;

    public abstract int getLayoutId();

    public abstract void showOptionMenu();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getArguments() != null ? getArguments() : new Bundle();
        flashSupported = getActivity() != null
                && getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /** The title bar's more button. */
    public void onMoreClick() {
        if (!isPageClosed()) {
            showOptionMenu();
        }
    }

    /** True once the page is detached or its activity is gone or finishing. */
    public boolean isPageClosed() {
        Activity activity = getActivity();
        return !isAdded() || !ActivityUtils2.isActivityAlive(activity);
    }

    /** The camera could not be opened: the person is told so and the page closes. */
    public void onCameraError() {
        if (isPageClosed()) {
            return;
        }
        ActivityUtils2.showToast(R.string.camera_open_failed);
        getActivity().finish();
    }
}
