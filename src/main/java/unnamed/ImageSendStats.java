/*
 * Starts an offline duration statistic and a duration statistic keyed DD, sendImage and totalTime
 * through the Statistics artifact fetched from Doraemon.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

public final class ImageSendStats {

    // 开始采集
    public static void startTracking() {
        Statistics artifact = (Statistics) Doraemon.getArtifact("STATISTICS");
        artifact.startOffLineDurationStatistics("sendImage");
        artifact.startDurationStatistics("DD", "sendImage", "totalTime");
        new StringBuilder("sending(发送图片-图片成功) start :").append(System.currentTimeMillis());
    }
}
