/*
 * Screen-sharing capturer that builds a screen capture from the client's capture factory, using
 * the static projection intent and the current resolution, which defaults to 1280x720 at 5 fps.
 * Each resolution set through applyPublishConfig or enableHighResolution passes through
 * ensureLandscape. Publish configs, applied directly or taken from onMessage when
 * FIX_SCREENCAST_RESOLUTION is on, update the resolution and reformat the capturer. setClient
 * reads the gray flags and must precede the other calls. multiProcess decides which of
 * getMediaProjection and getMediaProjectionId may be called. The stream carries no audio track.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.fastjson.JSONObject;

import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;
import owt.conference.api.IScreenVideoCapture;

import unnamed.Preconditions2;
import unnamed.ScreenVideoCapturer;

public class ScreenCapture extends MoziCapturer {
    public static final VideoResolution DEFAULT_RESOLUTION = new VideoResolution(1280, 720, 5);
    public IScreenVideoCapture screenVideoCapture;
    public boolean multiProcess;
    private boolean resetIntentBeforeStart;
    /**
     * Zero means no override; enableHighResolution sets 1500 and toVideoConfig writes it into the
     * screencast config.
     */
    private int maxBitrate;
    private boolean fixResolution;
    public VideoResolution resolution = DEFAULT_RESOLUTION;
    /**
     * Static and shared by all instances; createCapturer reads it, so setProjectionIntent must be
     * called before a capturer is created.
     */
    public static Intent projectionIntent;

    public ScreenCapture(Context context) {
        super(context);
    }

    @Override
    public final void setClient(McsClientInterface client) {
        super.setClient(client);
        multiProcess = OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE);
        // The client is used without a null check here, so setClient must receive a non-null
        // client.
        resetIntentBeforeStart = client.getConfig().getProperty(OwtSessionConfig.GrayKey.RESET_INTENT_BEFORE_START_CAPTURE);
        fixResolution = client.getConfig().getProperty(OwtSessionConfig.GrayKey.FIX_SCREENCAST_RESOLUTION);
    }

    @Override
    public final void onMessage(JSONObject message) {
        super.onMessage(message);
        // Messages change the resolution only under the fixed-resolution flag; a null message is
        // ignored.
        if (!fixResolution) {
            return;
        }
        if (message == null) {
            return;
        }
        JSONObject publishConfigObj = message.getJSONObject("publishConfig");
        PublishConfig publishConfig = PublishConfig.resolve(publishConfigObj);
        applyPublishConfig(publishConfig);
    }

    @Override
    public final void applyPublishConfig(PublishConfig publishConfig) {
        if (publishConfig == null || publishConfig.screencast == null) {
            return;
        }
        VideoResolution r = publishConfig.screencast.getResolution();
        if (r != null) {
            // The new value is made landscape before the comparison, so a config of 720x1280 is
            // compared as 1280x720. The capturer is reformatted only when VideoResolution.equals
            // reports a difference.
            if (fixResolution) {
                ensureLandscape(r);
                if (VideoResolution.equals(this.resolution, r)) {
                    return;
                }
                this.resolution = r;
                changeResolution(resolution);
            } else {
                // Without the flag, the resolution is adopted and the capturer reformatted on
                // every call, even when the value is unchanged.
                this.resolution = r;
                ensureLandscape(resolution);
                changeResolution(resolution);
            }
        }
    }

    public final void enableHighResolution() {
        // changeResolution is not called, so this affects only a capturer created afterwards.
        this.resolution = new VideoResolution(1920, 1080, 5);
        ensureLandscape(resolution);
        maxBitrate = 1500;
    }

    private static void ensureLandscape(VideoResolution r) {
        // Swaps only when the height is strictly greater, so 720x1280 becomes 1280x720 and a
        // square size stays as it is.
        if (r != null && r.width < r.height) {
            //保证横屏
            int temp = r.width;
            r.width = r.height;
            r.height = temp;
        }
    }

    public static void setProjectionIntent(Intent intent) {
        projectionIntent = intent;
    }

    @Override
    public final boolean needsAudioTrack() {
        return false;
    }

    @Override
    public final VideoConfig toVideoConfig(PublishConfig publishConfig) {
        if (publishConfig == null) {
            return null;
        }
        // Writes into the caller's config object and returns its screencast section, which may be
        // null.
        if (publishConfig.screencast != null && maxBitrate > 0) {
            publishConfig.screencast.maxBitrate = maxBitrate;
        }
        return publishConfig.screencast;
    }

    @Override
    protected final VideoCapturer createCapturer(Context context) {
        VideoResolution r = this.resolution == null ? DEFAULT_RESOLUTION : this.resolution;
        screenVideoCapture = getClient2().getClient().getVideoCaptureFactory().createScreenVideoCapture(context, projectionIntent, r.width, r.height, r.fps);
        screenVideoCapture.setForceDeliverEnabled(true);
        screenVideoCapture.setResizeEnabled(false);
        return screenVideoCapture;
    }

    @Override
    public final String getCapturerName() {
        return "screen-cast";
    }

    @Override
    public final void startVideoCapture() {
        // Applies only on Android 12 (API 31) and later with the reset flag on. The stored intent
        // is set again on an existing capture before it starts; on the first start no capture
        // exists yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (resetIntentBeforeStart && screenVideoCapture != null) {
                if (projectionIntent != null) {
                    screenVideoCapture.setMediaProjectionPermissionResultData(projectionIntent);
                }
            }
        }
        super.startVideoCapture();
    }

    public final MediaProjection getMediaProjection() {
        // checkState throws in multi-process mode. Otherwise a projection is returned only from a
        // ScreenVideoCapturer, and null for any other capture.
        Preconditions2.checkState(!multiProcess, "getMediaProjection must used in nonMultiProcess");
        if (!multiProcess && screenVideoCapture instanceof ScreenVideoCapturer) {
            return ((ScreenVideoCapturer) screenVideoCapture).getMediaProjection();
        }
        return null;
    }

    public final String getMediaProjectionId() {
        // Throws outside multi-process mode, and returns an empty id when no capture exists yet.
        Preconditions2.checkState(multiProcess, "getMediaProjectionId must used in MultiProcess");
        if (screenVideoCapture != null) {
            return screenVideoCapture.getMediaProjectionId();
        }
        return "";
    }

    @Override
    public final void start() {
        // After the base start, the monitor is stopped on the screen capture if one is still
        // referenced, under the capture-thread rule.
        super.start();
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                if (screenVideoCapture != null) {
                    screenVideoCapture.stopMonitor();
                }
            }
        });

    }


    @Override
    public final String getStatistics() {
        // Frame statistics come from the screen capture; without one, the base result of null is
        // returned.
        if (screenVideoCapture != null) {
            return screenVideoCapture.getFrameStatistics();
        }
        return super.getStatistics();
    }
}
