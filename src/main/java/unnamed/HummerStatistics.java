/*
 * Reports Flutter_Hummer results through the STATISTICS artifact, without the config switch
 * FlutterStatistics checks, and returns silently when the artifact is null. Each commit records
 * error code and message as dimensions and a result measure of 1 for success or 0 for failure. The
 * page and API variants also add the page or API name and an isLazyLoad value of "1" or "0".
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class HummerStatistics {

    /**
     * The caller picks the point name, and only errorCode and errorMsg are set as dimensions.
     */
    public static void commitResult(String point, boolean result, String errorCode, String errorMsg) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("errorCode", errorCode);
        dimensionValueSet.setValue("errorMsg", errorMsg);
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("result", result ? 1 : 0);
        statistics.commit("Flutter_Hummer", point, dimensionValueSet, measureValueSet);
    }

    /**
     * Shared by both page-load reporters, which always pass the point FlutterPagesLoad.
     */
    private static void commitPageLoad(String point, boolean result, boolean lazyLoad, String pageName, String errorCode, String errorMsg) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("errorCode", errorCode);
        dimensionValueSet.setValue("errorMsg", errorMsg);
        dimensionValueSet.setValue("flutterPageName", pageName);
        dimensionValueSet.setValue("isLazyLoad", lazyLoad ? "1" : "0");
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("result", result ? 1 : 0);
        statistics.commit("Flutter_Hummer", point, dimensionValueSet, measureValueSet);
    }

    /**
     * Success passes null code and message, so the result 1 and the page fields are what mark it.
     */
    public static void reportPageLoadSuccess(boolean lazyLoad, String pageName) {
        commitPageLoad("FlutterPagesLoad",
                true,
                lazyLoad,
                pageName,
                null,
                null
        );
    }

    /**
     * For example, lazyLoad true, page "home", code "500" and message "timeout" commit result 0
     * with isLazyLoad "1" and flutterPageName "home".
     */
    public static void reportPageLoadFailure(boolean lazyLoad, String pageName, String errorCode, String errorMsg) {
        commitPageLoad("FlutterPagesLoad",
                false,
                lazyLoad,
                pageName,
                errorCode,
                errorMsg
        );
    }

    /**
     * 上报API调用结果
     */
    public static void reportApiResult(String point, boolean success, boolean lazyLoad, String apiName,
                                           String errorCode, String errorMsg) {
        // Same shape as commitPageLoad, except the name goes under flutterApi and the caller
        // chooses the point.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("errorCode", errorCode);
        dimensionValueSet.setValue("errorMsg", errorMsg);
        dimensionValueSet.setValue("flutterApi", apiName);
        dimensionValueSet.setValue("isLazyLoad", lazyLoad ? "1" : "0");
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("result", success ? 1 : 0);
        statistics.commit("Flutter_Hummer", point, dimensionValueSet, measureValueSet);
    }
}
