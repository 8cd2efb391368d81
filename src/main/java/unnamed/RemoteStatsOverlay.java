/*
 * Shows debug statistics for a remote stream in a set of TextViews. onNewFrame feeds a
 * FrameCounter, and a Runnable on MainHandler5 shows its FPS every 300 ms. Size changes update the
 * c_Res text. Quality-monitor events for the same stream id pick one entry from "streams" and, if
 * it is an upload entry, show its FPS, resolution and HW or SW encoder. onStreamStarted resets and
 * shows the views and starts the loop; onStreamStopped cancels the loop and hides them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.conference.api.VideoFrameType;

public class RemoteStatsOverlay extends StreamStatsOverlayBase {

    private final TextView captureResText;
    private final TextView captureFpsText;
    private final TextView sendFpsText;
    private final TextView sendResText;
    private final TextView encoderText;

    /**
     * Counts frames from onNewFrame only and feeds c_FPS.
     */
    private final FrameCounter frameCounter = new FrameCounter();

    public RemoteStatsOverlay(TextView captureFpsText, TextView captureResText,
                              TextView sendFpsText, TextView sendResText,
                              TextView encoderText) {
        this.captureFpsText = captureFpsText;
        this.captureResText = captureResText;
        this.sendFpsText = sendFpsText;
        this.sendResText = sendResText;
        this.encoderText = encoderText;
    }

    @Override
    public final void onStreamStarted(McsClientInterface mci, McsStream stream) {
        super.onStreamStarted(mci, stream);
        assert stream instanceof MoziRemoteStream;

        captureFpsText.setText("c_FPS: None");
        captureResText.setText("c_Res: None");
        sendFpsText.setText("p_FPS: None");
        sendResText.setText("p_Res: None");
        encoderText.setText("enc: None");
        captureFpsText.setVisibility(View.VISIBLE);
        captureResText.setVisibility(View.VISIBLE);
        sendFpsText.setVisibility(View.VISIBLE);
        sendResText.setVisibility(View.VISIBLE);
        encoderText.setVisibility(View.VISIBLE);

        // Starts the self-reposting refresh loop, which runs until onStreamStopped removes it.
        MainHandler5.getInstance().post(fpsUpdater);
    }

    @Override
    public final void onStreamStopped(McsClientInterface mci) {
        super.onStreamStopped(mci);
        MainHandler5.getInstance().removeCallbacks(fpsUpdater);
        captureFpsText.setVisibility(View.GONE);
        captureResText.setVisibility(View.GONE);
        sendFpsText.setVisibility(View.GONE);
        sendResText.setVisibility(View.GONE);
        encoderText.setVisibility(View.GONE);
    }

    /**
     * Rendered frames are not counted for remote streams.
     */
    @Override
    public void onNewFrameRendered(McsStream stream, McsRender.RenderType where, VideoFrameType type) {
        // Do nothing.
    }

    @Override
    public void onNewFrame(McsStream stream, McsRender.RenderType where, VideoFrameType type) {
        frameCounter.record(type);
    }

    @Override
    public void onFrameSizeChange(McsStream receivedStream, McsRender.RenderType where, final int width, final int height) {
        MainHandler5.runOnMain(new Runnable() {
            @Override
            public void run() {
                captureResText.setText(StringUtils3.concat("c_Res: ", String.valueOf(width), "x", String.valueOf(height)));
            }
        });
    }

    /**
     * Each run formats the counter with two decimals and schedules itself again 300 ms later.
     */
    private final Runnable fpsUpdater = new Runnable() {
        @Override
        public void run() {
            captureFpsText.setText(String.format("c_FPS: %.2f", frameCounter.getFps()));
            MainHandler5.getInstance().postDelayed(RemoteStatsOverlay.this.fpsUpdater, 300L);
        }
    };

    @Override
    public void onMcsEvent(McsEvent event) {
        if (event == null || event.getCode() != McsCode.kMcsQualityMonitorStatistics.getCode())
            return;

        try {
            JSONObject obj = new JSONObject(event.getAttr());
            String id = obj.getString("id");
            // Only reports whose non-empty id matches streamId are used.
            if (!StringUtils3.isEmpty(id) && id.equals(streamId)) {
                JSONArray streams = obj.getJSONArray("streams");
                float fps = -1;
                boolean hwEncoder = false;
                String resolution = null;
                JSONObject rel = null;
                for (int i = 0; i < streams.length(); ++i) {
                    JSONObject o = streams.getJSONObject(i);
                    // "r" is read as width*height with a literal asterisk. Entries that do not
                    // split into two parts are skipped, and parts that are not numbers throw an
                    // exception that the catch below logs.
                    String[] rs = o.getString("r").split("\\*");
                    if (rs.length != 2)
                        continue;
                    int p = Integer.parseInt(rs[0]) * Integer.parseInt(rs[1]);
                    // Takes the first valid stream, then any later one with a non-zero resolution.
                    if (rel == null || p > 0) {
                        // Because later entries with a positive area overwrite earlier ones, the
                        // last such entry wins. For example, r values 0*0, 640*360 and 1280*720
                        // give "1280x720".
                        resolution = StringUtils3.concat(rs[0], "x", rs[1]);
                        rel = o;
                    }
                }

                // If no entry had a two-part r, rel is null and the exception is caught below. An
                // entry that is not "upload" leaves the text unchanged.
                if (!"upload".equals(rel.getString("type"))) {
                    return;
                }

                hwEncoder = rel.getInt("hw") == 1;
                // The integer fps becomes a float for display; for example, 15 is shown as "p_FPS:
                // 15.00".
                fps = rel.getInt("fps");
                // The values are copied into final locals so the Runnable can capture them.
                boolean finalHwEncoder = hwEncoder;
                float finalFps = fps;
                String finalResolution = resolution;
                MainHandler5.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        sendFpsText.setText(String.format("p_FPS: %.2f", finalFps));
                        sendResText.setText(String.format("p_Res: %s", finalResolution));
                        encoderText.setText(StringUtils3.concat("enc: ", finalHwEncoder ? "HW" : "SW"));
                    }
                });
            }
        } catch (Exception e) {
            // Parse errors are only logged, and the previous values stay on screen.
            e.printStackTrace();
        }
    }
}
