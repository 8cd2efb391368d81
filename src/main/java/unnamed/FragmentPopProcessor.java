package unnamed;

import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.taobao.monitor.impl.processor.fragmentload.FragmentModelLifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times a fragment shown again, from its start to its stop, kept as a procedure when it stops.
 */
public class FragmentPopProcessor implements FragmentModelLifecycle.IFragmentPopLifeCycle {
    private long startTime;

    @Override
    public void onFragmentStarted(Fragment fragment) {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
        Map<String, Object> procedure = new LinkedHashMap<>();
        procedure.put("pageName", fragment.getClass().getName());
        procedure.put("popTime", SystemClock.uptimeMillis() - startTime);
        MonitorState.addProcedure(procedure);
    }
}
