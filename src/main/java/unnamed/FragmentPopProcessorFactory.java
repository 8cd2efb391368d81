package unnamed;

import com.taobao.monitor.impl.processor.IProcessorFactory;

/**
 * A pop processor for each fragment shown again while the APM is switched on; none when it is off.
 */
public class FragmentPopProcessorFactory implements IProcessorFactory<FragmentPopProcessor> {
    @Override
    public FragmentPopProcessor createProcessor() {
        return ApmManager.getActions().isEnabled("apm") ? new FragmentPopProcessor() : null;
    }
}
