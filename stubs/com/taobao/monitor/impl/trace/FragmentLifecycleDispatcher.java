// Stand-in for the maker's APM SDK's fragment lifecycle dispatcher (com.taobao.monitor.impl.trace), which
// can't be had: the listener type its fragment monitors implement.
package com.taobao.monitor.impl.trace;

import android.support.v4.app.Fragment;

public class FragmentLifecycleDispatcher {

    public interface IFragmentLifeCycle {
        void onFragmentPreAttached(Fragment fragment, long timestamp);
        void onFragmentAttached(Fragment fragment, long timestamp);
        void onFragmentPreCreated(Fragment fragment, long timestamp);
        void onFragmentCreated(Fragment fragment, long timestamp);
        void onFragmentActivityCreated(Fragment fragment, long timestamp);
        void onFragmentViewCreated(Fragment fragment, long timestamp);
        void onFragmentStarted(Fragment fragment, long timestamp);
        void onFragmentResumed(Fragment fragment, long timestamp);
        void onFragmentPaused(Fragment fragment, long timestamp);
        void onFragmentStopped(Fragment fragment, long timestamp);
        void onFragmentSaveInstanceState(Fragment fragment, long timestamp);
        void onFragmentViewDestroyed(Fragment fragment, long timestamp);
        void onFragmentDestroyed(Fragment fragment, long timestamp);
        void onFragmentDetached(Fragment fragment, long timestamp);
    }
}
