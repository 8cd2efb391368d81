package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the door-guard fragments.
 */
public abstract class BaseFragment extends Fragment {
}
