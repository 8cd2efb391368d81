/*
 * Turns a finished playback session's SessionStats into one video_voice_info event in the live
 * module. Text fields become dimensions, and counters, times and averages become measures.
 * LiveSessionTimer.stop calls commitVoiceInfo after converting the duration to elapsed
 * milliseconds and before resetting the stats. The schema is registered on first commit and
 * retried while the statistics artifact is missing.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class VideoVoiceInfoStatistician {
    /**
     * Set only by a successful register.
     */
    private static boolean registered;

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("[live] ut statistics = null");
        } else {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("version");
            dimensionSet.addDimension("state");
            dimensionSet.addDimension("uuid");
            dimensionSet.addDimension("scene");
            dimensionSet.addDimension("type");
            dimensionSet.addDimension("player_type");
            dimensionSet.addDimension("error_info");
            dimensionSet.addDimension("anchor_device");
            // The measure names registered here are exactly the keys that commitVoiceInfo fills,
            // one for each counter, average and render time.
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure("duration");
            measureSet.addMeasure("error_count");
            measureSet.addMeasure("buffer_count");
            measureSet.addMeasure("buffer_avg_time");
            measureSet.addMeasure("buffer_avg_time_after_3_sec");
            measureSet.addMeasure("buffer_avg_time_after_first_frame");
            measureSet.addMeasure("bc_at_first_3_sec");
            measureSet.addMeasure("bc_after_3_sec");
            measureSet.addMeasure("bc_after_first_frame");
            measureSet.addMeasure("bc_ignore_100_mil");
            measureSet.addMeasure("bc_ignore_200_mil");
            measureSet.addMeasure("first_render_time");
            measureSet.addMeasure("user_first_render_time");
            statistics.register("live", "video_voice_info",
                    dimensionSet, measureSet);
            registered = true;
        }
    }

    static void commitVoiceInfo(LiveSessionTimer.SessionStats sessionStats) {
        if (!registered) {
            register();
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("version", "6");
        // The state bit flags are sent as a signed decimal number; for example, flags 1 and 4 give
        // "5".
        dimensionValueSet.setValue("state", String.valueOf(sessionStats.state));
        // Empty or null text fields are sent as none so that no dimension is blank; scene passes
        // through unchanged, even when it is null.
        dimensionValueSet.setValue("uuid", TextUtils.isEmpty(sessionStats.uuid) ? "none"
                : sessionStats.uuid);
        dimensionValueSet.setValue("scene", sessionStats.scene);
        dimensionValueSet.setValue("type", TextUtils.isEmpty(sessionStats.type) ? "none"
                : sessionStats.type);
        dimensionValueSet.setValue("player_type", TextUtils.isEmpty(sessionStats.playerType) ? "none"
                : sessionStats.playerType);
        dimensionValueSet.setValue("error_info", TextUtils.isEmpty(sessionStats.errorInfo) ? "none"
                : sessionStats.errorInfo);
        dimensionValueSet.setValue("anchor_device", TextUtils.isEmpty(sessionStats.anchorDevice) ? "none"
                : sessionStats.anchorDevice);

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("duration", sessionStats.duration);
        measureValueSet.setValue("error_count", sessionStats.errorCount);
        measureValueSet.setValue("buffer_count", sessionStats.bufferCount);
        // Each average guards against a zero count and otherwise divides in float; for example,
        // 900 ms over 3 stalls gives 300.0, and no stalls gives 0.0.
        measureValueSet.setValue("buffer_avg_time", sessionStats.bufferCount == 0 ? 0.0D :
                1.0F * sessionStats.bufferTotalTime / sessionStats.bufferCount);
        // The after-3-seconds and after-first-frame averages use their own counts, so either can
        // be 0.0 while the overall average is not.
        measureValueSet.setValue("buffer_avg_time_after_3_sec", sessionStats.bufferCountAfter3s == 0 ? 0.0D :
                1.0F * sessionStats.bufferTimeAfter3s / sessionStats.bufferCountAfter3s);
        measureValueSet.setValue("buffer_avg_time_after_first_frame",
                sessionStats.bufferCountAfterFirstFrame == 0 ? 0.0D :
                        1.0F * sessionStats.bufferTimeAfterFirstFrame / sessionStats.bufferCountAfterFirstFrame);
        // Raw counters: stalls in the first 3 s plus stalls after 3 s equal buffer_count, and the
        // two ignore counts include only stalls after 3 s.
        measureValueSet.setValue("bc_at_first_3_sec", sessionStats.bufferCountFirst3s);
        measureValueSet.setValue("bc_after_3_sec", sessionStats.bufferCountAfter3s);
        measureValueSet.setValue("bc_after_first_frame", sessionStats.bufferCountAfterFirstFrame);
        measureValueSet.setValue("bc_ignore_100_mil", sessionStats.bufferCountIgnore100);
        measureValueSet.setValue("bc_ignore_200_mil", sessionStats.bufferCountIgnore200);
        measureValueSet.setValue("first_render_time", sessionStats.firstRenderTime);
        measureValueSet.setValue("user_first_render_time", sessionStats.userFirstRenderTime);
        // Fetched again for the commit; if the artifact is absent, the event is only logged as
        // statistics = null and the session's data is dropped.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            LogHelper.logLive("statistics = null");
        } else {
            LogHelper.logLive("state=", sessionStats.state,
                    ";uuid=", sessionStats.uuid,
                    ";type=", sessionStats.type,
                    ";playerType=", sessionStats.playerType,
                    ";duration=", sessionStats.duration,
                    ";scene=", sessionStats.scene,
                    ";errorCount=", sessionStats.errorCount,
                    ";errorInfo=", sessionStats.errorInfo,
                    ";bufferCount=", sessionStats.bufferCount,
                    ";bufferTime=", sessionStats.bufferTotalTime,
                    ", firstRenderTime = ", sessionStats.firstRenderTime,
                    ", userFirstRenderTime = ", sessionStats.userFirstRenderTime
            );
            statistics.commit("live", "video_voice_info",
                    dimensionValueSet, measureValueSet);
        }
    }
}
