package unnamed;

import android.os.Build;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

/**
 * The dimensions every statistic of the media engine carries: the conference and its business
 * type, and the device's model and system version.
 */
public final class StatsCommonDimensions {
    private StatsCommonDimensions() {
    }

    public static void addDimensions(DimensionSet dimensions) {
        dimensions.addDimension("conf_id");
        dimensions.addDimension("biz_type");
        dimensions.addDimension("device_model");
        dimensions.addDimension("os_version");
    }

    public static void fillDimensionValues(DimensionValueSet values, ConfEngine.RuntimeInfo info) {
        values.setValue("conf_id", info == null || info.confId == null ? "" : info.confId);
        values.setValue("biz_type", info == null || info.bizType == null ? "" : info.bizType);
        values.setValue("device_model", Build.MODEL);
        values.setValue("os_version", Build.VERSION.RELEASE);
    }
}
