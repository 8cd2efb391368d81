/*
 * Times filter calls by pairing beforeFilter with afterFilter, summing elapsed milliseconds and
 * counting completed pairs. On release it logs the totals and posts a CaptureFilterEvent with the
 * average. filterName is ignored for timing, so all calls share one set of counters.
 */
package unnamed;

import owt.base.log.OwtLog;
import owt.base.statistics.McsStatistic;
import owt.conference.videoeffect.McsTextureFilter;

public final class FilterStatsObserver implements McsTextureFilter.FilterObserver {

    private long costTime;
    private long startTime;
    private boolean started;
    private long callCount;

    @Override
    public final void beforeFilter(String filterName) {
        // A second beforeFilter before afterFilter is ignored, so the pair is timed from the first
        // start.
        if (started) {
            return;
        }

        started = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void afterFilter(String filterName) {
        if (!started) {
            return;
        }

        started = false;
        callCount++;
        costTime += (System.currentTimeMillis() - startTime);
    }

    @Override
    public void onRelease(String filterName) {
        // Nothing is reported mid-frame or without completed, measurable calls. The average uses
        // integer division, e.g. 50 ms over 4 calls gives 12.
        if (started) {
            return;
        }

        if (callCount <= 0 || costTime <= 0) {
            return;
        }

        OwtLog.i("FilterObserverImpl",
                String.format("filter(%s) total count %s, total cost, %s, average cost %s",
                        filterName, callCount, costTime, costTime / callCount));

        {
            CaptureFilterEvent event = new CaptureFilterEvent();
            event.filterName = filterName;
            event.averageCostMs = costTime / callCount;
            McsStatistic.onEvent(event);
        }
    }

}
