/*
 * Reports each native-library load outcome to the statistics service as one event, tagged with ABI
 * width, library name and result. reportSoLoad returns early when the general config switch is off
 * (it defaults to true) or when either string is empty. It registers the metric schema on first
 * use, then commits.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class SoLoadStatistics {

    private static boolean initialized;
    private static Statistics statistics;

    static {
        statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    public static void reportSoLoad(String soName, String loadResult) {
        if (!GaeaConfigInterface.getInstance().getModuleBoolean(
                Module.GENERAL.getValue(), "so_load_statistic_android", true, true)) {
            return;
        }

        if (TextUtils.isEmpty(soName) || TextUtils.isEmpty(loadResult)) {
            return;
        }

        if (!initialized) {
            registerMetrics();
        }

        DimensionValueSet dimValue = DimensionValueSet.create();
        // The ABI dimension takes only "64" or "32", depending on AbiUtils.is64Bit.
        dimValue.setValue("abi_type", AbiUtils.is64Bit() ? "64" : "32");
        dimValue.setValue("so_name", soName);
        dimValue.setValue("load_result", loadResult);
        // The measure set is empty, so each commit counts one occurrence of the dimension
        // combination.
        MeasureValueSet measureValue = MeasureValueSet.create();

        statistics.commit("dingtalkbase", "so_relinker", dimValue, measureValue);
    }

    private synchronized static void registerMetrics() {
        DimensionSet dimension = DimensionSet.create();
        dimension.addDimension("abi_type");
        dimension.addDimension("so_name");
        dimension.addDimension("load_result");

        MeasureSet measure = MeasureSet.create();

        // The module "dingtalkbase" and point "so_relinker" must match those used by commit, and
        // the three dimension names must match those set in reportSoLoad.
        statistics.register("dingtalkbase", "so_relinker", dimension, measure, true);

        initialized = true;
    }
}
