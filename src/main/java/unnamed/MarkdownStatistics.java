/*
 * Counts markdown parsing and rendering events under module "im" and point "markdown". The private
 * constructor registers the dimension and measure layout once, when SingletonHolder first creates
 * the instance. The two static report methods each commit a count of 1 with selector "optimize"
 * and one other dimension. The report methods never touch SingletonHolder, so registration happens
 * only once getInstance has been called.
 */
package unnamed;

import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Random;

public final class MarkdownStatistics {

    /**
     * Registers seven dimensions and the single measure md_count. The report methods set only some
     * of these dimensions on each commit.
     */
    private MarkdownStatistics() {
        Statistics statistics = TrackerManager.getStatistics();
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("selector");
        dimensionSet.addDimension("md_parse");
        dimensionSet.addDimension("render_exception");
        dimensionSet.addDimension("image_disorder");
        dimensionSet.addDimension("bullet_exception");
        dimensionSet.addDimension("order_list_exception");
        dimensionSet.addDimension("strong_emphasis_repeat");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("md_count");
        statistics.register("im", "markdown", dimensionSet, measureSet);
    }

    public static void reportParseOptimize() {
        // nextInt(1000) returns 0 to 999, and only 500 passes, so about one call in 1000 commits a
        // record.
        boolean result = (new Random().nextInt(1000) == 500);
        if (!result) {
            return;
        }
        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("md_count", 1);
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("selector", "optimize");
        dimensionValueSet.setValue("md_parse", "md_parse");
        TrackerManager.getStatistics().commit("im", "markdown", dimensionValueSet, measure);
    }

    /**
     * Unlike reportParseOptimize, this method is not sampled, so every call commits one record.
     */
    public static void reportRenderException() {
        MeasureValueSet measure = MeasureValueSet.create();
        measure.setValue("md_count", 1);
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("selector", "optimize");
        dimensionValueSet.setValue("render_exception", "render_exception");
        TrackerManager.getStatistics().commit("im", "markdown", dimensionValueSet, measure);

    }

    /**
     * Holder idiom: the JVM initializes this class on first access, so the constructor runs at
     * most once, and only when getInstance is first called.
     */
    public static final class SingletonHolder {

        private final static MarkdownStatistics instance = new MarkdownStatistics();

        private SingletonHolder() {}

        public static MarkdownStatistics getInstance() {
            return SingletonHolder.instance;
        }

    }

}
