/*
 * Process-wide singleton that commits a member count and a total time as a conv_mem_v2 monitor
 * record. It registers the record's dimension layout with the monitor before the first commit.
 * Both values are sent as dimensions, and the measure set is left empty.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.concurrent.atomic.AtomicBoolean;

public class MemberStatReporter {

    /**
     * Flips to true once, so only one thread performs the monitor registration, on the first valid
     * commit.
     */
    private final AtomicBoolean registered;

    /**
     * Declared volatile so the double-checked lazy creation in getInstance hands other threads a
     * fully built instance.
     */
    private static volatile MemberStatReporter instance;

    private MemberStatReporter() {
        this.registered = new AtomicBoolean();
    }

    public static MemberStatReporter getInstance() {
        if (instance == null) {
            synchronized (MemberStatReporter.class) {
                if (instance == null) {
                    instance = new MemberStatReporter();
                }
            }
        }
        return instance;
    }

    public final void commitStat(int memCount, long totalTime) {
        ImLogger.log("MemberStat",
                StringUtils4.concat("MemberStat commitStat, memCount=", String.valueOf(memCount),
                        ", totalTime=", String.valueOf(totalTime), ", version=", "2"));
        // Non-positive counts or times are logged above but never registered or committed.
        if (memCount <= 0 || totalTime <= 0) {
            return;
        }

        // Registration has to happen before the first commit of this record; compareAndSet lets
        // exactly one caller do it.
        if (this.registered.compareAndSet(false, true)) {
            DimensionSet dimensions = DimensionSet.create();
            dimensions.addDimension("memCount");
            dimensions.addDimension("totalTime");

            MeasureSet measures = MeasureSet.create();

            ClickTracker.getMonitor().register("im", "conv_mem_v2", dimensions, measures, true);
        }

        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("memCount", String.valueOf(memCount));
        dimensionValues.setValue("totalTime", String.valueOf(totalTime));

        MeasureValueSet measureValues = MeasureValueSet.create();

        ClickTracker.getMonitor().commit("im", "conv_mem_v2", dimensionValues, measureValues);
    }

}
