/*
 * Reports a failed calendar operation twice under the Calendar module: once as a rate failure with
 * its server code and detail, and once as a measured cost time whose dimensions add the success
 * flag, background state, network type and connection. It then logs the same values.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.selrovel.protocol.android.Foreground;

public final class PerformanceReporter {
    public static void commitFailure(String monitorPoint, long costTime, String serverCode, String detail) {

        TrackerManager.getInstance().commitRateFail("Calendar", monitorPoint, serverCode, detail);
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("is_success", "false");
        dimensionValueSet.setValue("server_code", serverCode);
        dimensionValueSet.setValue("bg", isAppInBackground() ? "1" : "0");
        dimensionValueSet.setValue("n_type", ActivityUtils2.getNetworkType(AppContextHolder3.getInstance().getContext()));
        dimensionValueSet.setValue("n_connect", ActivityUtils2.isNetworkConnected(AppContextHolder3.getInstance().getContext())? "1" : "0");
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("cost_time", costTime);
        TrackerManager.getInstance().commit("Calendar", monitorPoint, dimensionValueSet, measureValueSet);

        Logger2.log("[OfflinePerformanceStatics] commitFail monitorPoint=", monitorPoint,
                ",costTime=", String.valueOf(costTime), ", serverCode=", serverCode, ", errorMsg=", detail);
    }

    /**
     * With no Foreground instance the app counts as in the background, so bg reads 1.
     */
    public static boolean isAppInBackground() {
        if (Foreground.get() == null) {
            return true;
        }
        return Foreground.get().isBackground();
    }
}
