package com.alibaba.android.dingtalkbase;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class DingtalkBaseFragment extends Fragment {
    /** Set by home when the fragment shows as a tab: it may then skip work it does when shown alone. */
    public boolean enableEfficientMode;
}
