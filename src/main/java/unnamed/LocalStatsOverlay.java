/*
 * Shows debug statistics for a local stream in a set of TextViews. Frame callbacks feed two
 * FrameCounters, and a Runnable on MainHandler5 refreshes the FPS and frame-type text every 300 ms
 * while the stream runs. Size changes and quality-monitor events update resolution, source type
 * and decoder text by posting to the main thread. onStreamStarted resets the text, shows the views
 * and starts the refresh loop; onStreamStopped cancels the loop and hides the views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.conference.api.VideoFrameType;

public class LocalStatsOverlay extends StreamStatsOverlayBase implements McsClientInterface.McsClientObserver {

    private final TextView localFpsText;
    private final TextView renderFpsText;

    private final TextView renderResText;
    private final TextView sourceTypeText;
    private final TextView frameTypeText;

    private final TextView decoderText;

    /**
     * localFrameCounter counts frames from onNewFrame for d_FPS. renderFrameCounter counts frames
     * from onNewFrameRendered for r_FPS and also holds the last frame type shown as f_type.
     */
    private final FrameCounter localFrameCounter = new FrameCounter();
    private final FrameCounter renderFrameCounter = new FrameCounter();

    public LocalStatsOverlay(TextView localFpsText, TextView renderFpsText,
                             TextView renderResText,
                             TextView sourceTypeText, TextView frameTypeText,
                             TextView decoderText) {
        this.localFpsText = localFpsText;
        this.renderFpsText = renderFpsText;
        this.renderResText = renderResText;
        this.sourceTypeText = sourceTypeText;
        this.frameTypeText = frameTypeText;
        this.decoderText = decoderText;
    }

    @Override
    public final void onStreamStarted(McsClientInterface mci, McsStream stream) {
        super.onStreamStarted(mci, stream);
        assert stream instanceof MoziLocalStream;

        localFpsText.setText("d_FPS: None");
        renderFpsText.setText("r_FPS: None");
        renderResText.setText("r_Res: None");
        sourceTypeText.setText("s_type: None");
        frameTypeText.setText("f_type: None");
        decoderText.setText("dec: None");
        // Cleared so that the first quality report after a restart is displayed, even if its
        // decoder state matches the one shown before.
        decoderShown = false;
        localFpsText.setVisibility(View.VISIBLE);
        renderFpsText.setVisibility(View.VISIBLE);
        renderResText.setVisibility(View.VISIBLE);
        sourceTypeText.setVisibility(View.VISIBLE);
        frameTypeText.setVisibility(View.VISIBLE);
        decoderText.setVisibility(View.VISIBLE);

        // Starts the refresh loop at once. statsUpdater reposts itself, so it keeps running until
        // onStreamStopped removes it.
        MainHandler5.getInstance().post(statsUpdater);
    }

    @Override
    public final void onStreamStopped(McsClientInterface mci) {
        super.onStreamStopped(mci);
        // The pending refresh is removed before the views are hidden, so the loop stops rewriting
        // them.
        MainHandler5.getInstance().removeCallbacks(statsUpdater);
        localFpsText.setVisibility(View.GONE);
        renderFpsText.setVisibility(View.GONE);
        renderResText.setVisibility(View.GONE);
        sourceTypeText.setVisibility(View.GONE);
        frameTypeText.setVisibility(View.GONE);
        decoderText.setVisibility(View.GONE);
    }

    @Override
    public void onNewFrameRendered(McsStream stream, McsRender.RenderType where, VideoFrameType type) {
        renderFrameCounter.record(type);
    }

    @Override
    public void onNewFrame(McsStream stream, McsRender.RenderType where, VideoFrameType type) {
        localFrameCounter.record(type);
    }

    @Override
    public void onFrameSizeChange(final McsStream arrivedStream, McsRender.RenderType where, final int width, final int height) {
        // The views are changed only inside a Runnable given to runOnMain, with width and height
        // captured as final values.
        MainHandler5.runOnMain(new Runnable() {
            @Override
            public void run() {
                renderResText.setText(StringUtils3.concat("r_Res: ", String.valueOf(width), "x", String.valueOf(height)));
                // st stays null when the callback passes no stream.
                String st = null;
                if (arrivedStream != null) {
                    st = arrivedStream.getVideoType();
                }
                sourceTypeText.setText(StringUtils3.concat("s_type: ", st));
            }
        });
    }

    /**
     * Each run reads both counters and the last rendered frame type, then schedules itself again
     * 300 ms later. For example, an FPS of 29.5 is shown as "d_FPS: 29.50".
     */
    private final Runnable statsUpdater = new Runnable() {
        @Override
        public void run() {
            localFpsText.setText(String.format("d_FPS: %.2f", localFrameCounter.getFps()));
            renderFpsText.setText(String.format("r_FPS: %.2f", renderFrameCounter.getFps()));
            frameTypeText.setText(String.format("f_Type: %s", renderFrameCounter.lastFrameType.get()));
            MainHandler5.getInstance().postDelayed(LocalStatsOverlay.this.statsUpdater, 300L);
        }
    };

    /**
     * Remembers the decoder state last shown, so the text is posted only when it flips. It is
     * volatile because it is written on the event thread and read in the main-thread Runnable. The
     * first report is always posted, whatever its value, as tracked by decoderShown.
     */
    private volatile boolean hwDecoding = false;
    private volatile boolean decoderShown = false;

    @Override
    public void onMcsEvent(McsEvent event) {

        // Only quality-monitor statistics events are handled; all other event codes and null
        // events are ignored.
        if (event == null || event.getCode() != McsCode.kMcsQualityMonitorStatistics.getCode())
            return;

        try {
            // The event attribute is parsed as JSON. Missing keys or bad JSON throw, and the catch
            // below only logs them.
            JSONObject obj = new JSONObject(event.getAttr());
            String id = obj.getString("id");
            // Reports for other streams, or with an empty id, are ignored; streamId comes from the
            // base class.
            if (!StringUtils3.isEmpty(id) && id.equals(streamId)) {
                JSONArray streams = obj.getJSONArray("streams");
                boolean hw = false;

                // Only the first entry of "streams" is read. An empty array throws and is caught
                // below.
                JSONObject rel = streams.getJSONObject(0);
                // If the first entry is not of type "download", the decoder text is left as it is.
                if (!"download".equals(rel.getString("type"))) {
                    return;
                }

                // An "hw" value of 1 means hardware decoding; any other number means software.
                hw = rel.getInt("hw") == 1;
                if (!StringUtils3.isEmpty(id) && id.equals(streamId)) {
                    // Text is posted only for the first report or when the state flips. For
                    // example, reports of 1, 1, 0 post "HW" and then "SW".
                    if (!decoderShown || hw != hwDecoding) {
                        decoderShown = true;
                        hwDecoding = hw;
                        MainHandler5.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the volatile field when the Runnable runs rather than the
                                // captured hw, so a flip that happens before the post runs shows
                                // the newest state.
                                decoderText.setText(StringUtils3.concat("dec: ", hwDecoding ? "HW" : "SW"));
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining observer callbacks are not used by this overlay.
     */
    @Override
    public void onStreamAdded(MoziRemoteStream stream) {
        // Empty.
    }

    @Override
    public void onStreamRemoved(MoziRemoteStream stream) {
        // Empty.
    }

    @Override
    public void onParticipantJoin(RemoteParticipant participant) {
        // Empty.
    }

    @Override
    public void onParticipantLeave(RemoteParticipant participant) {
        // Empty.
    }

    @Override
    public void onSignalDisconnected(int code) {
        // Empty.
    }
}
