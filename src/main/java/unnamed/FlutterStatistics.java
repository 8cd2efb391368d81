/*
 * Defines and reports Flutter monitoring points under the module "flutter". registerStatistics
 * declares the dimensions and measures of four points through the STATISTICS artifact, and the
 * commit methods send values through TrackerManager. Every method first checks
 * FLUTTER_STATISTIC_ENABLED, which defaults to on, and returns at once when it is off. The commits
 * set the same dimension names registered here; for example, engine_create uses errcode, errmsg
 * and duration.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class FlutterStatistics {
    public static void registerStatistics() {
        boolean enable = GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FLUTTER_STATISTIC_ENABLED, true);
        if (!enable) {
            return;
        }
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        // 创建引擎错误上报
        DimensionSet create = DimensionSet.create();
        create.addDimension("errcode");
        create.addDimension("errmsg");
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("duration");
        statistics.register("flutter",
                "engine_create",
                create,
                measureSet
        );
        // 框架异常统计点
        DimensionSet frameworkException = DimensionSet.create();
        frameworkException.addDimension("point");
        frameworkException.addDimension("errcode");
        // Each later point gets a fresh, empty measure set, so framework_exception, api_exception
        // and api_response carry only dimension values.
        measureSet = MeasureSet.create();
        statistics.register("flutter",
                "framework_exception",
                frameworkException,
                measureSet
        );
        // api异常统计点
        DimensionSet apiException = DimensionSet.create();
        apiException.addDimension("point");
        apiException.addDimension("errcode");
        measureSet = MeasureSet.create();
        statistics.register("flutter",
                "api_exception",
                apiException,
                measureSet
        );
        // api返回统计点
        DimensionSet apiResponseTrace = DimensionSet.create();
        apiResponseTrace.addDimension("page");
        apiResponseTrace.addDimension("plugin");
        apiResponseTrace.addDimension("action");
        apiResponseTrace.addDimension("apicode");
        measureSet = MeasureSet.create();
        statistics.register("flutter",
                "api_response",
                apiResponseTrace,
                measureSet
        );
    }

    /**
     * Commits to flutter_lazyload_init with errcode fixed at "111", an empty errmsg and the given
     * duration.
     */
    public static void commitLazyLoadInit(long duration) {
        boolean enabled = GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FLUTTER_STATISTIC_ENABLED, true);
        if (!enabled) {
            return;
        }
        DimensionValueSet dimensionValueSet;
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("errcode", "111");
        dimensionValueSet.setValue("errmsg", "");
        measureValueSet.setValue("duration", duration);
        TrackerManager.getInstance().commit("flutter",
                "flutter_lazyload_init",
                dimensionValueSet,
                measureValueSet
        );
    }

    /**
     * Records one engine_create sample, with the code and message as dimensions and timeCost as
     * the duration measure.
     */
    public static void commitEngineCreate(String errorCode, String errorMsg, long timeCost) {
        boolean enabled = GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FLUTTER_STATISTIC_ENABLED, true);
        if (!enabled) {
            return;
        }
        DimensionValueSet dimensionValueSet;
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("errcode", errorCode);
        dimensionValueSet.setValue("errmsg", errorMsg);
        measureValueSet.setValue("duration", timeCost);
        TrackerManager.getInstance().commit("flutter",
                "engine_create",
                dimensionValueSet,
                measureValueSet
        );
    }

    /**
     * Sends point and errcode with an empty measure set; FlutterApiExecutor calls it with point
     * api_dispatch and codes 400 and 401.
     */
    public static void commitApiException(String point, String errorCode) {
        boolean enabled = GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FLUTTER_STATISTIC_ENABLED, true);
        if (!enabled) {
            return;
        }
        DimensionValueSet dimensionValueSet;
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("point", point);
        dimensionValueSet.setValue("errcode", errorCode);
        TrackerManager.getInstance().commit("flutter",
                "api_exception",
                dimensionValueSet,
                measureValueSet
        );

    }

    /**
     * Same shape as commitApiException, but the sample goes to framework_exception.
     */
    public static void commitFrameworkException(String point, String errorCode) {
        boolean enabled = GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.FLUTTER_STATISTIC_ENABLED, true);
        if (!enabled) {
            return;
        }
        DimensionValueSet dimensionValueSet;
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("point", point);
        dimensionValueSet.setValue("errcode", errorCode);
        TrackerManager.getInstance().commit("flutter",
                "framework_exception",
                dimensionValueSet,
                measureValueSet
        );
    }
}
