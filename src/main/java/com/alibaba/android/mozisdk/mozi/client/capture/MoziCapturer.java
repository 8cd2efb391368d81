/*
 * Base for capture sources that build a VideoCapturer through the subclass's createCapturer and a
 * MoziLocalStream through the client's stream factory, then start and stop audio and video on
 * them. setClient must run before prepareCapture, since without a factory no stream is created.
 * State changes go through runOnCaptureThread. In fixed-thread mode it checks that the caller is
 * on the capture thread; otherwise it holds the instance lock. The global
 * MULTI_PROCESS_REFACTOR_CODE flag decides whether onRelease or start disposes of the capturer and
 * stream.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStreamFactory;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.utils.DDLog;

import owt.base.MediaConstraints;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;
import owt.base.api.ILocalStream;

import unnamed.ConfModule;
import unnamed.SessionLogger;

public abstract class MoziCapturer extends ConfModule {
    private McsStreamFactory streamFactory;
    protected Context context;
    private VideoCapturer videoCapturer;
    private MoziLocalStream localStream;
    /**
     * When true, prepareCapture calls createCapturer on demand; when false it never does, so the
     * stream is built with whatever videoCapturer holds, possibly null.
     */
    private boolean lazyCreate = true;
    /**
     * Remembered so a stream created later starts with audio off if stopAudioCapture ran first.
     */
    private boolean audioEnabled = true;
    /**
     * Used only through checkThread in fixed-thread mode.
     */
    private SessionLogger captureThread = new SessionLogger("MoziCapturer");

    public MoziCapturer(Context context) {
        this.context = context;
    }

    @Override
    public void setClient(McsClientInterface client) {
        super.setClient(client);
        if (client != null) {
            streamFactory = client.getStreamFactory();
        }
    }

    public abstract String getCapturerName();
    public String getStatistics(){
        return null;
    }
    public abstract boolean needsAudioTrack();
    /**
     * 禁止懒加载（使用时才创建）
     */
    public final void disableLazyCreate() {
        // Under the global IS_MEDIA_CONTROL_OPT flag the call is ignored and lazy creation stays
        // on.
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT)) {
            return;
        }
        lazyCreate = false;
    }

    public final void startAudioCapture() {
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while the inherited started flag is set.
                if(!started) {
                    DDLog.d("MoziCapturer", "startAudioCapture: " + getCapturerName());
                    if(OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.IS_MEDIA_CONTROL_OPT)) {
                        audioEnabled = true;
                        // Creates the capturer and stream first so audio can be enabled on a
                        // stream that exists. The nested runOnCaptureThread re-enters the same
                        // monitor, or runs on the same thread, so it does not block.
                        prepareCapture();
                        if (localStream != null) {
                            localStream.setAudioEnabled(true);
                        }
                    }else{
                        // Only an existing stream is changed here; a stream created later reads
                        // audioEnabled in prepareCapture.
                        audioEnabled = true;
                        if (localStream != null) {
                            localStream.setAudioEnabled(true);
                        }
                    }
                }
            }
        });
    }

    public final void stopAudioCapture() {
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                DDLog.d("MoziCapturer", "stopAudioCapture: " + getCapturerName());
                // Set even without a stream, so a stream prepared later has its audio disabled.
                audioEnabled = false;
                if (localStream != null) {
                    localStream.setAudioEnabled(false);
                }
            }
        });
    }

    public void stopVideoCapture() {
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                DDLog.d("MoziCapturer", "stopVideoCapture: " + getCapturerName());
                if (videoCapturer != null) {
                    try {
                        // Errors are printed and swallowed, and the capturer is kept so a later
                        // start can reuse it.
                        videoCapturer.stopCapture();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }
    public void startVideoCapture() {
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                if(!started) {
                    DDLog.d("MoziCapturer", "startVideoCapture: " + getCapturerName());
                    // Prepares first so that a capturer exists before starting it.
                    prepareCapture();
                    if (videoCapturer != null) {
                        // The global flag selects the no-argument start or one using the
                        // capturer's own width, height and fps.
                        if(OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
                            videoCapturer.startCapture();
                        }else{
                            videoCapturer.startCapture(videoCapturer.getWidth(), videoCapturer.getHeight(), videoCapturer.getFps());
                        }

                    }
                }
            }
        });
    }

    public void prepareCapture() {
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                if(!started) {
                    DDLog.d("MoziCapturer", "prepareCapture: " + getCapturerName());
                    if (videoCapturer == null && lazyCreate) {
                        videoCapturer = createCapturer(context);
                    }
                    if (localStream == null && streamFactory != null) {
                        // An audio track is requested only when the subclass asks for one;
                        // ScreenCapture returns false, so its stream has none.
                        localStream = streamFactory.createLocalStream(videoCapturer, needsAudioTrack() ? new MediaConstraints.AudioTrackConstraints() : null);
                        if (!audioEnabled) {
                            DDLog.d("MoziCapturer", "new LocalStream disableAudio");
                            localStream.setAudioEnabled(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * A null resolution is ignored. The capturer is reformatted first and the stream then
     * refreshed with it so the new format takes effect; with no capturer, nothing happens.
     */
    public final void changeResolution(VideoResolution resolution) {
        if (resolution == null) {
            return;
        }

        if (videoCapturer != null) {
            videoCapturer.changeCaptureFormat(resolution.width, resolution.height, resolution.fps);
        }
        if (localStream != null && localStream.localStream != null && videoCapturer != null) {
            localStream.localStream.refresh(videoCapturer);
        }
    }

    /**
     * Follows the same threading rule as runOnCaptureThread and returns the inner ILocalStream, or
     * null before prepareCapture has built one.
     */
    public final ILocalStream getLocalStream() {
        if (isFixedThreadModel()) {
            captureThread.checkThread(null);
            return peekLocalStream();
        }
        synchronized (MoziCapturer.this) {
            return peekLocalStream();
        }
    }

    private ILocalStream peekLocalStream() {
        return localStream != null ? localStream.localStream : null;
    }

    public final MoziLocalStream getMoziLocalStream() {
        if (isFixedThreadModel()) {
            captureThread.checkThread(null);
            return localStream;
        }
        synchronized (MoziCapturer.this) {
            return localStream;
        }
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // Resources are disposed of here only when the global flag is off; otherwise start does
        // it.
        if(!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            releaseResources();
        }

    }

    @Override
    public void start() {
        super.start();
        if(OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            releaseResources();
        }
    }

    private void releaseResources() {
        if (videoCapturer != null) {
            try {
                // With the flag on, the capturer is disposed of without stopping it first.
                if(!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)){
                    videoCapturer.stopCapture();
                }
                videoCapturer.dispose();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Nulled even if stop or dispose threw, so a later prepareCapture builds a new
            // capturer.
            videoCapturer = null;
        }
        if (localStream != null) {
            localStream.dispose();
            localStream = null;
        }
    }

    public abstract VideoConfig toVideoConfig(PublishConfig config);

    protected abstract VideoCapturer createCapturer(Context context);

    public abstract void applyPublishConfig(PublishConfig config);

    /**
     * Runs the task synchronously in both modes and never posts it elsewhere.
     */
    protected final void runOnCaptureThread(Runnable runnable) {
        if (isFixedThreadModel()) {
            captureThread.checkThread(null);
            runnable.run();
        } else {
            synchronized (MoziCapturer.this) {
                runnable.run();
            }
        }
    }

    private boolean isFixedThreadModel() {
        // Read from the session config on each call, so the mode follows that config.
        return getSessionConfig().getProperty(OwtSessionConfig.GrayKey.FIX_OWT_THREAD_MODEL);
    }

}
