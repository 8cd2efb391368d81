package unnamed;

import com.taobao.android.taopai.charge.data.TpChargeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the charge counts reported by the media engines.
 */
public final class ChargeReporter {

    private static final ChargeReporter INSTANCE = new ChargeReporter();

    private final List<TpChargeBean> mReports = new ArrayList<>();

    public static ChargeReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void sendCount(TpChargeBean bean) {
        if (bean != null) {
            mReports.add(bean);
        }
    }
}
