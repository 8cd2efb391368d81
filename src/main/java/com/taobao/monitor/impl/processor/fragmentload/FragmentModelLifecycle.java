/*
 * Routes fragment lifecycle callbacks to per-fragment monitoring processors held in two maps keyed
 * by fragment. A load processor is created at pre-attach, receives every later callback for that
 * fragment, and is dropped at detach. A pop processor is created at start only for a fragment
 * other than the last one seen that also passes the pop filter, and it is ended and dropped at
 * that fragment's next stop. Start and stop share the started count and currentFragment to decide
 * which starts make a pop processor.
 */
package com.taobao.monitor.impl.processor.fragmentload;

import android.support.v4.app.Fragment;

import com.taobao.monitor.impl.processor.IProcessorFactory;
import com.taobao.monitor.impl.trace.FragmentLifecycleDispatcher;

import java.util.HashMap;
import java.util.Map;

import unnamed.FragmentPopConfig;
import unnamed.FragmentPopProcessor;
import unnamed.FragmentPopProcessorFactory;
import unnamed.FragmentLoadProcessor;
import unnamed.FragmentLoadProcessorFactory;
import unnamed.MonitorState;

public final class FragmentModelLifecycle implements FragmentLifecycleDispatcher.IFragmentLifeCycle {
    /**
     * Holds one load processor per fragment from pre-attach to detach; a fragment with no entry
     * has all its load callbacks ignored.
     */
    private Map<Fragment, IFragmentLoadLifeCycle> loadCycles = new HashMap<>();
    /**
     * Holds a pop processor only from the start that created it until the same fragment's next
     * stop.
     */
    private Map<Fragment, IFragmentPopLifeCycle> popCycles = new HashMap<>();
    /**
     * 统计开始的Fragment个数，stop会减一
     */
    private int startedCount = 0;

    /**
     * Last fragment that was pre-attached with a processor or started; cleared when the started
     * count falls to zero.
     */
    private Fragment currentFragment;

    private final IProcessorFactory<FragmentLoadProcessor> loadProcessorFactory = new FragmentLoadProcessorFactory();

    private final IProcessorFactory<FragmentPopProcessor> popProcessorFactory = new FragmentPopProcessorFactory();

    @Override
    public final void onFragmentPreAttached(Fragment fragment, long timestamp) {
        // The class name is recorded even when no load processor is created below.
        MonitorState.fragmentTracker.recordFragment(fragment.getClass().getName());
        IFragmentLoadLifeCycle lifeCycle = loadProcessorFactory.createProcessor();
        // A null processor leaves the fragment untracked, so its later callbacks find no entry and
        // do nothing; a second pre-attach of the same fragment replaces its entry.
        if (lifeCycle != null) {
            loadCycles.put(fragment, lifeCycle);
            lifeCycle.onFragmentPreAttached(fragment, timestamp);
            currentFragment = fragment;
        }
    }

    @Override
    public final void onFragmentAttached(Fragment fragment, long timestamp) {
        // Every load callback from attach to detach only forwards to the processor stored at
        // pre-attach, if there is one.
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentAttached(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentPreCreated(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentPreCreated(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentCreated(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentCreated(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentActivityCreated(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentActivityCreated(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentViewCreated(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentViewCreated(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentStarted(Fragment fragment, long timestamp) {
        // Counted before any check, so each start pairs with the decrement in onFragmentStopped.
        startedCount++;
        IFragmentLoadLifeCycle loadLifeCycle = loadCycles.get(fragment);
        if (loadLifeCycle != null) {
            loadLifeCycle.onFragmentStarted(fragment, timestamp);
        }

        // A fragment that was just pre-attached is already currentFragment, so its first start
        // makes no pop processor. Example: A pre-attaches (current = A), then B pre-attaches and
        // starts (current = B), then A starts again without re-attaching: A != B, so if the filter
        // accepts A, a pop processor is started for it.
        if (
                (currentFragment != fragment) && FragmentPopConfig.popFragmentFilter.needPopFragment(fragment)
        ) {
            IFragmentPopLifeCycle popLifeCycle = popProcessorFactory.createProcessor();
            if (popLifeCycle != null) {
                popLifeCycle.onFragmentStarted(fragment);
                popCycles.put(fragment, popLifeCycle);
            }
        }
        // Set even when no pop processor was made, so a repeated start of the same fragment is not
        // counted as a pop.
        currentFragment = fragment;
    }

    @Override
    public final void onFragmentResumed(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentResumed(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentPaused(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentPaused(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentStopped(Fragment fragment, long timestamp) {
        startedCount--;
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentStopped(fragment, timestamp);
        }
        IFragmentPopLifeCycle popLifeCycle = popCycles.get(fragment);
        if (popLifeCycle != null) {
            popLifeCycle.onFragmentStopped(fragment);
            // Removed here so that a pop processor covers a single start-stop span; a later start
            // must pass the current-fragment check again.
            popCycles.remove(fragment);
        }
        // Only an exact zero clears currentFragment; after that, the next start of any filtered
        // fragment that did not just pre-attach yields a pop processor.
        if (startedCount == 0) {
            //最后一个Fragment Stop
            currentFragment = null;
        }
    }

    @Override
    public final void onFragmentSaveInstanceState(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentSaveInstanceState(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentViewDestroyed(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentViewDestroyed(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentDestroyed(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentDestroyed(fragment, timestamp);
        }
    }

    @Override
    public final void onFragmentDetached(Fragment fragment, long timestamp) {
        IFragmentLoadLifeCycle lifeCycle = loadCycles.get(fragment);
        if (lifeCycle != null) {
            lifeCycle.onFragmentDetached(fragment, timestamp);

        }
        // Removed after forwarding, whether or not a processor existed, so the map stops holding
        // the fragment once it detaches.
        loadCycles.remove(fragment);
    }

    /**
     * Gets only the start and stop of one fragment, without timestamps.
     */
    public interface IFragmentPopLifeCycle {
        void onFragmentStarted(Fragment fragment);

        void onFragmentStopped(Fragment fragment);
    }

    /**
     * Mirrors every dispatcher callback with its timestamp for one fragment, from pre-attach to
     * detach.
     */
    public interface IFragmentLoadLifeCycle {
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
