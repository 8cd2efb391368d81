/*
 * Controls shared audio recording, playback and mute state for any number of controller objects,
 * all routed to the single PCFactoryProxy instance. Each instance registers itself in one of three
 * static lists when it starts recording, starts playing or mutes. The device is stopped or unmuted
 * only once the last registered controller leaves the matching list. Mute changes go through a
 * per-instance task executor, while start and stop act on the caller's thread; device options,
 * gain, tones and record delegates pass straight through.
 */
package owt.base;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.audio.ExternalAudioSource;
import org.webrtc.mozi.voiceengine.WebRtcAudioRecord;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

import owt.base.api.IAudioDeviceCtl;
import owt.base.utils.CollectionUtils;

public class AudioDeviceCtl implements IAudioDeviceCtl {

    /**
     * Controllers currently recording, shared across all instances; CopyOnWriteArrayList lets
     * isAudioRecordEnabled read it while other threads add or remove entries.
     */
    private static List<AudioDeviceCtl> sRecordingCtrls = new CopyOnWriteArrayList<>();
    private static List<AudioDeviceCtl> sPlayingCtrls = new CopyOnWriteArrayList<>();
    /**
     * Controllers that asked for mute; the proxy stays muted while this list is non-empty.
     */
    private static List<AudioDeviceCtl> sMutingCtrls = new CopyOnWriteArrayList<>();

    /**
     * Per-instance executor used only for mute changes; each controller has its own, unlike the
     * static executor in AudioProcessingCtl.
     */
    private final OwtTaskExecutor taskExecutor = new OwtTaskExecutor();

    /**
     * Private, so instances come only from create(); each is a distinct object and therefore a
     * distinct entry in the static lists.
     */
    private AudioDeviceCtl() {
    }

    public static AudioDeviceCtl create() {
        return new AudioDeviceCtl();
    }

    @Override
    public void startRecording() {
        startRecording(this);
    }

    @Override
    public void stopRecording() {
        stopRecording(this);
    }

    @Override
    public void startPlaying() {
        startPlaying(this);
    }

    @Override
    public void stopPlaying() {
        stopPlaying(this);
    }

    @Override
    public int switchAudioDeviceOption(int index) {
        return PCFactoryProxy.instance().switchAudioDeviceOption(index);
    }

    @Override
    public int getAudioDeviceOptionIndex() {
        return PCFactoryProxy.instance().getAudioDeviceOptionIndex();
    }

    @Override
    public int getAudioDeviceOptionSize() { return PCFactoryProxy.instance().getAudioDeviceOptionSize(); }

    @Override
    public void logAudioState(String tag) {
        WebRtcAudioUtils.logAudioState(tag);
    }

    /**
     * Undoes all three registrations for this controller. The unmute is handed to the task
     * executor with sync false, while the two stops run here. Calling release on a controller that
     * never started does nothing, because each step returns when the controller is not registered.
     */
    @Override
    public void release() {
        stopRecording();
        stopPlaying();
        muteRecordedData(false);
    }

    @Override
    public int setStreamVolumeGain(int streamId, float gain) {
        return PCFactoryProxy.instance().setStreamVolumeGain(streamId, gain);
    }

    public static ExternalAudioSource createExternalAudioSource(int sampleRate, int numberOfChannels) {
        return PCFactoryProxy.instance().createExternalAudioSource(2, sampleRate, numberOfChannels);
    }

    public static void releaseExternalAudioSource(ExternalAudioSource audioSource) {
        PCFactoryProxy.instance().releaseExternalAudioSource(audioSource);
    }

    @Override
    public void muteRecordedData(final boolean mute) {
        muteRecordedData(mute, false);
    }

    /**
     * The runnable captures this controller, so mute and unmute are registered per instance; sync
     * is forwarded to OwtTaskExecutor.
     */
    @Override
    public void muteRecordedData(final boolean mute, boolean sync) {
        taskExecutor.execute("muteRecordedData", new Runnable() {
            @Override
            public void run() {
                if (mute) {
                    muteRecording(AudioDeviceCtl.this);
                } else {
                    unMuteRecording(AudioDeviceCtl.this);
                }
            }
        }, sync);
    }

    @Override
    public int playTone(int type) {
        return PCFactoryProxy.instance().playTone(type);
    }

    /**
     * A controller is counted once: a null or already-registered controller returns without
     * touching the proxy. Every new registration calls the proxy's startRecording, even while
     * another controller is recording. Example: A starts (proxy start), B starts (proxy start
     * again), A stops (list still holds B, so no proxy stop), B stops (list empty, so proxy stop).
     */
    static void startRecording(AudioDeviceCtl recordingCtrl) {
        if (recordingCtrl == null || sRecordingCtrls.contains(recordingCtrl)) {
            return;
        }
        sRecordingCtrls.add(recordingCtrl);
        PCFactoryProxy.instance().startRecording();
    }

    /**
     * Stops the device only when removing this controller empties the list; an unregistered
     * controller is ignored.
     */
    static void stopRecording(AudioDeviceCtl recordingCtrl) {
        if (recordingCtrl == null || !sRecordingCtrls.contains(recordingCtrl)) {
            return;
        }
        sRecordingCtrls.remove(recordingCtrl);
        if (CollectionUtils.isEmpty(sRecordingCtrls)) {
            PCFactoryProxy.instance().stopRecording();
        }
    }

    /**
     * Same counting as startRecording, applied to playback.
     */
    static void startPlaying(AudioDeviceCtl playingCtrl) {
        if (playingCtrl == null || sPlayingCtrls.contains(playingCtrl)) {
            return;
        }
        sPlayingCtrls.add(playingCtrl);
        PCFactoryProxy.instance().startPlaying();
    }

    static void stopPlaying(AudioDeviceCtl playingCtrl) {
        if (playingCtrl == null || !sPlayingCtrls.contains(playingCtrl)) {
            return;
        }
        sPlayingCtrls.remove(playingCtrl);
        if (CollectionUtils.isEmpty(sPlayingCtrls)) {
            PCFactoryProxy.instance().stopPlaying();
        }
    }

    /**
     * Any single muting controller mutes the device; repeating mute from the same controller does
     * nothing.
     */
    static void muteRecording(AudioDeviceCtl mutingCtrl) {
        if (mutingCtrl == null || sMutingCtrls.contains(mutingCtrl)) {
            return;
        }
        sMutingCtrls.add(mutingCtrl);
        PCFactoryProxy.instance().muteRecordedData(true);
    }

    /**
     * Unmutes the device only when the last muting controller leaves, so one controller cannot
     * unmute audio that another still wants muted.
     */
    static void unMuteRecording(AudioDeviceCtl mutingCtrl) {
        if (mutingCtrl == null || !sMutingCtrls.contains(mutingCtrl)) {
            return;
        }
        sMutingCtrls.remove(mutingCtrl);
        if (CollectionUtils.isEmpty(sMutingCtrls)) {
            PCFactoryProxy.instance().muteRecordedData(false);
        }
    }

    @Override
    public void initAudioOptions(boolean startRecording, boolean startPlaying, boolean isMobile, String logPath) {
        PCFactoryProxy.instance().initAudioOptions(startRecording, startPlaying, isMobile, logPath);
    }

    @Override
    public void resetAudioRecordingOrPlaying(boolean isRecording, boolean isPlaying) {
        PCFactoryProxy.instance().resetAudioRecordingOrPlaying(isRecording, isPlaying);
    }

    /**
     * True while at least one controller is registered as recording, whatever the proxy's actual
     * state.
     */
    public static boolean isAudioRecordEnabled() {
        return !sRecordingCtrls.isEmpty();
    }

    public static boolean isAudioPlayEnabled() {
        return !sPlayingCtrls.isEmpty();
    }

    public interface IAudioRecordDelegate {
        int initRecording(int sampleRate, int audioFormat, int channelCount);

        boolean startRecording();

        int read(ByteBuffer audioBuffer, int sizeInBytes);

        boolean stopRecording();

        void release();
    }

    /**
     * Adapts the caller's delegate to WebRtcAudioRecord's delegate interface, forwarding each call
     * with its arguments unchanged and in order; null clears any installed delegate instead of
     * wrapping it.
     */
    public static void setAudioRecordDelegate(final IAudioRecordDelegate delegate) {
        if (delegate == null) {
            WebRtcAudioRecord.setAudioRecordDelegate(null);
            return;
        }
        WebRtcAudioRecord.setAudioRecordDelegate(new WebRtcAudioRecord.IAudioRecordDelegate() {
            @Override
            public final int initRecording(int sampleRate, int channels, int bufferSize) {
                return delegate.initRecording(sampleRate, channels, bufferSize);
            }

            @Override
            public final boolean startRecording() {
                return delegate.startRecording();
            }

            @Override
            public final int read(ByteBuffer byteBuffer, int i) {
                return delegate.read(byteBuffer, i);
            }

            @Override
            public final boolean stopRecording() {
                return delegate.stopRecording();
            }

            @Override
            public final void release() {
                delegate.release();
            }
        });
    }
}
