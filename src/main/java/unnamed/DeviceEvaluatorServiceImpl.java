package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

/** The device's performance level in a conference; without the native evaluator it stays normal (0). */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class DeviceEvaluatorServiceImpl extends BaseService implements DeviceEvaluatorService {
    public DeviceEvaluatorServiceImpl(IConfSession confSession) {
    }

    public int getCurrentPerformanceLevel() {
        return 0;
    }
}
