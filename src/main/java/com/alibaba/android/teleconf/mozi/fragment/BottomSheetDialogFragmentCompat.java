package com.alibaba.android.teleconf.mozi.fragment;

import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * The bottom sheet dialog fragment the meeting and feedback sheets stand on; its lifecycle
 * callbacks are registered by the sheets on their fragment manager.
 */
public class BottomSheetDialogFragmentCompat extends BottomSheetDialogFragment {

    public static class LifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    }
}
