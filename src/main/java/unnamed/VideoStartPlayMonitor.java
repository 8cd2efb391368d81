/*
 * Lazily created singleton whose construction registers a "Circle" tracker for video start
 * playback, with a "page" dimension and video-duration and start-play-duration measures.
 * getInstance is synchronized, so the registration happens only once.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

public final class VideoStartPlayMonitor {
    private static VideoStartPlayMonitor instance;
    public static synchronized VideoStartPlayMonitor getInstance() {
        if (null == instance) {
            instance = new VideoStartPlayMonitor();
        }
        return instance;
    }

    private VideoStartPlayMonitor() {

        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("page");

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("videoDuration");
        measureSet.addMeasure("startPlayDuration");

        TrackerManager.getInstance().register("Circle", "kankan.videoStartPlayDuration", dimensionSet, measureSet);
    }
}
