package unnamed;

import com.taobao.monitor.impl.processor.IProcessorFactory;

/**
 * A load processor for each fragment while the APM is switched on; none when it is off.
 */
public class FragmentLoadProcessorFactory implements IProcessorFactory<FragmentLoadProcessor> {
    @Override
    public FragmentLoadProcessor createProcessor() {
        return ApmManager.getActions().isEnabled("apm") ? new FragmentLoadProcessor() : null;
    }
}
