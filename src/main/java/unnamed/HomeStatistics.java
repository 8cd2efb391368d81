/*
 * Reports home-screen success and failure rates under the module name "home", doing nothing when
 * the statistics artifact cannot be obtained.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

public final class HomeStatistics {
    
        /**
     * 提交成功记录
     *
     * @param event 事件名称
     */
    public static void commitSuccess(String event) {
        Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
        // A missing statistics artifact is skipped quietly, so callers need not check for it.
        if (statistics != null) {
            statistics.commitRateSuccess("home", event);
        }
    }

    /**
     * 提交失败记录
     *
     * @param event 事件名称
     * @param failReason 原因
     */
    public static void commitFailure(String event, String failReason) {
        Statistics statistics = (Statistics)Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            // The fourth argument is always an empty string here.
            statistics.commitRateFail("home", event, failReason, "");
        }
    }

}
