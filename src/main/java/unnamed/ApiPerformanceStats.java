/*
 * Reports the outcome of one API call as a single performance event. A caller gets an
 * ApiCallRecord from newRecord, sets rtt, adds arguments and, on failure, sets errorCode, then
 * calls commitSuccess or commitFailure. Each commit first makes sure the dimension and measure
 * schema is registered with the tracker under the "mcs_android"/"mcs_performance" pair. It then
 * commits two sets to that same pair: measures holding round-trip time and a 1.0 or 0.0 success
 * rate, and dimensions holding the name, a success flag, up to five arguments and the common
 * runtime dimensions. The registration flag is static and shared by every record.
 */
package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.List;

public final class ApiPerformanceStats {
    /**
     * Set inside the synchronized ensureRegistered before registration runs, so the schema is
     * registered at most once per process even when commits race; it is never reset.
     */
    private static boolean registered;

    /**
     * Creates a record with an empty argument list; nothing is reported until one of its commit
     * methods runs.
     */
    public static ApiCallRecord newRecord(String apiName) {
        return new ApiCallRecord(apiName);
    }

    public static final class ApiCallRecord {
        public String errorCode;
        /**
         * Sent as the api_rtt measure; the record never measures time itself, so it stays 0 unless
         * the caller assigns it.
         */
        public long rtt;
        String extra;
        List<String> arguments = new ArrayList();
        String apiName;

        ApiCallRecord(String apiName) {
            this.apiName = apiName;
        }

        /**
         * Appends in call order; only the first five arguments reach the report as api_argument0
         * to api_argument4, and any later ones are dropped without notice.
         */
        public final ApiCallRecord addArgument(String argument) {
            this.arguments.add(argument);
            return this;
        }

        public final void commitSuccess() {
            // Registration has to come before commit so the tracker already knows the api_argument
            // and common dimensions set below.
            ApiPerformanceStats.ensureRegistered();
            MeasureValueSet measureValueSetCreate = MeasureValueSet.create();
            measureValueSetCreate.setValue("api_rtt", this.rtt);
            measureValueSetCreate.setValue("api_success_rate", 1.0d);
            DimensionValueSet dimensionValueSetCreate = DimensionValueSet.create();
            dimensionValueSetCreate.setValue("api_name", this.apiName);
            dimensionValueSetCreate.setValue("api_success", "1");
            List<String> arguments = this.arguments;
            if (arguments != null) {
                int size = arguments.size();
                // Capped at five because ensureRegistered declares only api_argument0..4; with
                // seven arguments, indexes 0-4 are sent and 5-6 are skipped.
                for (int i = 0; i < size && i < 5; i++) {
                    dimensionValueSetCreate.setValue("api_argument" + i, this.arguments.get(i));
                }
            }
            // Adds the shared runtime dimensions that StatsCommonDimensions.addDimensions also
            // declared at registration time.
            StatsCommonDimensions.fillDimensionValues(dimensionValueSetCreate, ConfEngine.Holder.getInstance().getRuntimeInfo());
            TrackerManager.getTracker().commit("mcs_android", "mcs_performance", dimensionValueSetCreate, measureValueSetCreate);
        }

        public final void commitFailure() {
            ApiPerformanceStats.ensureRegistered();
            MeasureValueSet measureValueSetCreate = MeasureValueSet.create();
            measureValueSetCreate.setValue("api_rtt", this.rtt);
            measureValueSetCreate.setValue("api_success_rate", 0.0d);
            DimensionValueSet dimensionValueSetCreate = DimensionValueSet.create();
            dimensionValueSetCreate.setValue("api_name", this.apiName);
            dimensionValueSetCreate.setValue("api_success", "0");
            List<String> arguments = this.arguments;
            if (arguments != null) {
                int size = arguments.size();
                for (int i = 0; i < size && i < 5; i++) {
                    dimensionValueSetCreate.setValue("api_argument" + i, this.arguments.get(i));
                }
            }
            // Only the failure path fills api_error_code; successful commits leave that registered
            // dimension unset. Whatever errorCode holds, null included, is passed as is.
            dimensionValueSetCreate.setValue("api_error_code", this.errorCode);
            StatsCommonDimensions.fillDimensionValues(dimensionValueSetCreate, ConfEngine.Holder.getInstance().getRuntimeInfo());
            TrackerManager.getTracker().commit("mcs_android", "mcs_performance", dimensionValueSetCreate, measureValueSetCreate);
        }
    }

    // Registers the dimension and measure sets once.
    static synchronized void ensureRegistered() {
        if (registered) {
            return;
        }
        // The flag is set before the sets are built, so if register throws, later commits will not
        // try registering again.
        registered = true;
        DimensionSet dimensionSetCreate = DimensionSet.create();
        dimensionSetCreate.addDimension("api_name");
        for (int i = 0; i < 5; i++) {
            dimensionSetCreate.addDimension("api_argument" + String.valueOf(i));
        }
        dimensionSetCreate.addDimension("api_success");
        dimensionSetCreate.addDimension("api_error_code");
        MeasureSet measureSetCreate = MeasureSet.create();
        measureSetCreate.addMeasure("api_rtt");
        measureSetCreate.addMeasure("api_success_rate");
        StatsCommonDimensions.addDimensions(dimensionSetCreate);
        TrackerManager.getTracker().register("mcs_android", "mcs_performance", dimensionSetCreate, measureSetCreate);
    }
}
