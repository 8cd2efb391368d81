package unnamed;

import android.support.v4.app.Fragment;

import com.taobao.monitor.impl.processor.fragmentload.FragmentModelLifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times one fragment's life from pre-attach to detach: each stage with its time, kept as a procedure
 * when the fragment detaches.
 */
public class FragmentLoadProcessor implements FragmentModelLifecycle.IFragmentLoadLifeCycle {
    private final Map<String, Object> procedure = new LinkedHashMap<>();

    private void stage(String name, Fragment fragment, long timestamp) {
        procedure.put("pageName", fragment.getClass().getName());
        procedure.put(name, timestamp);
    }

    @Override public void onFragmentPreAttached(Fragment f, long t) { stage("fragmentPreAttachedTime", f, t); }
    @Override public void onFragmentAttached(Fragment f, long t) { stage("fragmentAttachedTime", f, t); }
    @Override public void onFragmentPreCreated(Fragment f, long t) { stage("fragmentPreCreatedTime", f, t); }
    @Override public void onFragmentCreated(Fragment f, long t) { stage("fragmentCreatedTime", f, t); }
    @Override public void onFragmentActivityCreated(Fragment f, long t) { stage("fragmentActivityCreatedTime", f, t); }
    @Override public void onFragmentViewCreated(Fragment f, long t) { stage("fragmentViewCreatedTime", f, t); }
    @Override public void onFragmentStarted(Fragment f, long t) { stage("fragmentStartedTime", f, t); }
    @Override public void onFragmentResumed(Fragment f, long t) { stage("fragmentResumedTime", f, t); }
    @Override public void onFragmentPaused(Fragment f, long t) { stage("fragmentPausedTime", f, t); }
    @Override public void onFragmentStopped(Fragment f, long t) { stage("fragmentStoppedTime", f, t); }
    @Override public void onFragmentSaveInstanceState(Fragment f, long t) { stage("fragmentSaveInstanceStateTime", f, t); }
    @Override public void onFragmentViewDestroyed(Fragment f, long t) { stage("fragmentViewDestroyedTime", f, t); }
    @Override public void onFragmentDestroyed(Fragment f, long t) { stage("fragmentDestroyedTime", f, t); }

    @Override
    public void onFragmentDetached(Fragment f, long t) {
        stage("fragmentDetachedTime", f, t);
        MonitorState.addProcedure(procedure);
    }
}
