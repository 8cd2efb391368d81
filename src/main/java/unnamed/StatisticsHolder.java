package unnamed;

import com.alibaba.doraemon.statistics.Statistics;

/**
 * Holds the statistics artifact used for send-failure reports
 */
public final class StatisticsHolder {
    /**
     * Null until registration finds the artifact. While null, failure commits are skipped.
     */
    Statistics statistics;
}
