/*
 * Builds a local capture stream through MediaStreamFactory from an optional video capturer and
 * audio constraints, and exposes its publish width, height and frame rate. Those values are read
 * from the capturer in the constructor or, when preparation is async, later on the executor by
 * prepareForPublish. A nested sink on the first audio track records volume and notifies a listener
 * on throttled changes. dispose releases the sources and the stream on the executor.
 */
package owt.base;

import org.webrtc.mozi.AudioSink;

import owt.base.api.ILocalStream;

public final class LocalStream extends Stream implements ILocalStream{

    private String id;
    private boolean mPrepareAsync;
    private VideoCapturer mVideoCapturer;

    public int resolutionWidth;
    public int resolutionHeight;
    public int frameRate;
    private VolumeListener volumeListener;

    private AudioVolumeMonitor volumeMonitor = new AudioVolumeMonitor();
    class AudioVolumeMonitor implements AudioSink {
        private int volume = 0;
        private int reportVolume;
        private int volumeCount;
        private AudioVolumeMonitor() {

        }

        @Override
        public void onVolume(int volume) {
            volumeCount++;
            // The counter resets once it passes 10, so only every 11th sample is checked. The
            // sample is floored to a multiple of ten, and the listener fires only when that bucket
            // changes: 43 then 47 both map to 40 and give a single report. The listener receives
            // the unrounded value.
            if(volumeCount > 10){
                volumeCount = 0;
                int dstVolume = volume / 10 * 10;
                if (reportVolume != dstVolume) {
                    reportVolume = dstVolume;
                    VolumeListener listener = volumeListener;
                    if (listener != null) {
                        listener.onVolume(volume);
                    }
                }
            }
            this.volume = volume;
        }

        public int getVolume() {
            return volume;
        }
    }

    @Override
    public final int getVolume() {
        return volumeMonitor.getVolume();
    }
    @Override
    public final void addAudioSink(AudioSink sink) {
        // Only the first audio track is used, and with no audio track the sink is not added and
        // nothing is reported.
        if (mediaStream.audioTracks.size() > 0) {
            mediaStream.audioTracks.get(0).addSink(sink);
        }
    }
    @Override
    public final void removeAudioSink(AudioSink sink) {
        if (mediaStream.audioTracks.size() > 0) {
            mediaStream.audioTracks.get(0).removeSink(sink);
        }
    }

    @Override
    public final void refresh(VideoCapturer videoCapturer) {
        // With async preparation refresh does nothing, and the fields then change only through
        // prepareForPublish.
        if (!mPrepareAsync) {
            prepareInternal(videoCapturer);
        }
    }

    private void prepareInternal(VideoCapturer videoCapturer) {
        // A nonzero rotation swaps the axes: a 1280x720 publish size with rotation 90 gives width
        // 720 and height 1280. With no capturer all three fields are 0.
        resolutionWidth = videoCapturer == null ? 0 : videoCapturer.getRotation() == 0 ? videoCapturer.getPublishWidth() : videoCapturer.getPublishHeight();
        resolutionHeight = videoCapturer == null ? 0 : videoCapturer.getRotation() == 0 ? videoCapturer.getPublishHeight() : videoCapturer.getPublishWidth();
        frameRate = videoCapturer == null ? 0 : videoCapturer.getFps();
    }

    // for publish
    public final void prepareForPublish(ActionCallback<Void> callback){
        // With no capturer the callback succeeds at once and the fields keep their current values.
        if (mVideoCapturer == null) {
            ActionCallbackUtil.onSuccess(callback, null);
            return;
        }
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                prepareInternal(mVideoCapturer);
                ActionCallbackUtil.onSuccess(callback, null);
            }
        });
    }

    public LocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioTrackConstraints, boolean prepareAsync){
        streamSourceInfo = new Stream.StreamSourceInfo(videoCapturer != null ? videoCapturer.getVideoSource() : null, Stream.StreamSourceInfo.AudioSourceInfo.MIC);
        mediaStream = MediaStreamFactory.instance().createMediaStream(videoCapturer, audioTrackConstraints);
        id = mediaStream.getId();
        mVideoCapturer = videoCapturer;
        mPrepareAsync = prepareAsync;
        if (!prepareAsync) {
            prepareInternal(mVideoCapturer);
        }
        // The volume monitor is attached only if an audio track exists; otherwise getVolume keeps
        // returning 0.
        if (mediaStream.audioTracks.size() > 0) {
            mediaStream.audioTracks.get(0).addSink(volumeMonitor);
        }
    }

    @Override
    public final String id() {
        CheckCondition.DCHECK(mediaStream);
        return id;
    }

    @Override
    public final void setVolumeListener(VolumeListener listener) {
        this.volumeListener = listener;
    }

    @Override
    public final void dispose() {
        CheckCondition.DCHECK(mediaStream);
        // release the media stream on the executor thread
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Sources are handed back to the factory before the stream itself is disposed and
                // the field cleared.
                if (hasVideo()) {
                    MediaStreamFactory.instance().onVideoSourceRelease(id);
                }
                if (hasAudio()) {
                    MediaStreamFactory.instance().onAudioSourceRelease();
                }
                mediaStream.dispose();
                mediaStream = null;
            }
        });
    }
}
