package com.alibaba.doraemon.impl.health.Statistics;

/**
 * One kind of health statistics: started and stopped with the health statistics, and told when the
 * app enters the background or the foreground and when a sample of either is due.
 */
public interface StatisticsBase {
    boolean isStart();

    void doStart();

    void doStop();

    void enterBGStatistics();

    void bgSampleStatistics();

    void enterFGStatistics();

    void fgSampleStatistics();
}
