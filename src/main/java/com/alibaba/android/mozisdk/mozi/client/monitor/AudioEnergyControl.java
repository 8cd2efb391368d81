/*
 * Monitors audio capture and playback health for one session. It takes McsEvent notifications
 * through handleMcsEvent, adds them up in an AudioRecordStats, and reacts in several ways: it
 * retries a failed capture, switches to the next audio device option when energy reports show no
 * record callbacks or no record level, flags interrupts while another recording is active, and
 * retries playback. When the FIX_AUDIO_OPTION_SWITCH_ANR gray key is on, event handling and option
 * setup are posted to the main thread. setSwitchStrategy sets the strategy, initialises the device
 * options and captures which apps are recording. release reports a one-time summary and removes
 * the device listener.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.mozi.client.AudioSwitchStrategy;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.McsConfigUtils;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.statistics.McsStatistic;

import unnamed.AudioDeviceChangeListener;
import unnamed.AudioDeviceHub;
import unnamed.AudioEnergyReport;
import unnamed.AudioOptionParser;
import unnamed.AudioRecordStats;
import unnamed.CollectionUtils5;
import unnamed.ExtInfoParser;
import unnamed.MainHandler5;
import unnamed.RecordingAppsFinder;
import unnamed.StringUtils3;

public final class AudioEnergyControl {

    /**
     * Source of the gray keys that select thread hopping, Bluetooth handling and playback retry
     * throughout this class.
     */
    public OwtSessionConfig sessionConfig;
    /**
     * Host hooks used to output events, toggle audio recording and supply the conference id for
     * reports.
     */
    final AudioEnergyCallback callback;
    /**
     * Stays null until setSwitchStrategy. Null and Never both block the device listener. In
     * onAudioEnergyStat a null strategy passes the "!= Never" gate but matches none of the
     * specific strategies, so no switch happens.
     */
    AudioSwitchStrategy switchStrategy;
    /**
     * Cumulative counters for the whole session; they feed switching decisions and the summary
     * built in release.
     */
    public final AudioRecordStats stats;

    /**
     * When true, release clears the saved preferred record option after a long session whose
     * record level never rose above 5000.
     */
    public boolean autoSavePreferOption = true;

    IAudioDeviceCtl audioDeviceCtl;
    public AudioDeviceChangeListener deviceChangeListener;

    /**
     * Snapshot taken in setSwitchStrategy; it stays null until then and is exported by
     * appendExtras.
     */
    private List<RecordingAppsFinder.RecordingApp> recordingApps;
    /**
     * Set by a device-config-change event and cleared only after a later loud interval (level
     * above 5000) saves the current record option as preferred.
     */
    private boolean deviceConfigChanged;
    /**
     * Last value read from a system-sample-rate-change event, exported by appendExtras as 1 or 0.
     */
    private boolean sampleRateChanged;
    /**
     * Guards the one-time summary in release and stops a pending delayed re-enable of recording
     * from running after release.
     */
    boolean released;

    /**
     * Cleared at the start of each energy report and set by switchAudioRecord, so a record switch
     * made while handling a report suppresses the playback retry later in that same report.
     */
    private boolean switchInProgress;

    private final Context context;

    public AudioEnergyControl(Context context, IAudioDeviceCtl deviceCtl, AudioEnergyCallback callback,
                              OwtSessionConfig sessionConfig) {
        this.context = context;
        this.callback = callback;
        this.sessionConfig = sessionConfig;
        this.audioDeviceCtl = deviceCtl;
        this.stats = new AudioRecordStats();

        // The listener exists only under this gray key; release removes it under the same key.
        if (this.sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_BLUETOOTH_USE_AUDIO_DEFAULT)) {
            deviceChangeListener = new AudioDeviceChangeListener() {
                @Override
                public final void onAudioDeviceChanged(final AbstractAudioDevice oldDevice, AbstractAudioDevice newDevice) {

                    // Only a change between Bluetooth and non-Bluetooth counts. For example,
                    // speaker to earpiece is ignored, and a null device counts as non-Bluetooth.
                    boolean oldIsBluetooth = isBluetoothDevice(oldDevice);
                    boolean newIsBluetooth = isBluetoothDevice(newDevice);
                    boolean isDeviceTypeChanged = oldIsBluetooth != newIsBluetooth;
                    if (!isDeviceTypeChanged) return;
                    if (switchStrategy == null || switchStrategy == AudioSwitchStrategy.Never) {
                        return;
                    }
                    DDLog.d("AudioEnergyControl", "onAudioDeviceChange oldDevice:" + (oldDevice != null ? oldDevice.getAudioType() : "null") + " newDevice:" + (newDevice != null ? newDevice.getAudioType() : "null"));
                    // The strategy is checked again inside the posted task because it may change
                    // before the main thread runs it.
                    if (isFixAnrEnabled()) {
                        MainHandler5.runOnMainThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (switchStrategy != null && switchStrategy != AudioSwitchStrategy.Never) {
                                    // The Bluetooth-default flag is true only when the gray key is
                                    // set and the new device is Bluetooth or A2dp. The saved
                                    // preferred option is passed along.
                                    boolean old_is_bluetooth_use_audio_default = true;
                                    if (!sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_BLUETOOTH_USE_AUDIO_DEFAULT)
                                            || !isBluetoothDevice(newDevice)) {
                                        old_is_bluetooth_use_audio_default = false;
                                    }
                                    audioDeviceCtl.initAudioOptions(true, old_is_bluetooth_use_audio_default, false, McsConfigUtils.readPreferAudioRecordOption());
                                }
                                // After re-initialising the options, recording restarts from
                                // option index 0 rather than the next index.
                                switchAudioRecord("old " + (isBluetoothDevice(oldDevice) ? "bluetooth" : "non_bluetooth") + " device change" + " to new " + (isBluetoothDevice(newDevice) ? "bluetooth" : "non_bluetooth") + " device.", 0);
                            }
                        });
                        return;
                    }
                    if (switchStrategy != null && switchStrategy != AudioSwitchStrategy.Never) {
                        boolean old_is_bluetooth_use_audio_default = true;
                        if (!sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_BLUETOOTH_USE_AUDIO_DEFAULT)
                                || !isBluetoothDevice(newDevice)) {
                            old_is_bluetooth_use_audio_default = false;
                        }
                        audioDeviceCtl.initAudioOptions(true, old_is_bluetooth_use_audio_default, false, McsConfigUtils.readPreferAudioRecordOption());
                    }
                    switchAudioRecord("old " + (isBluetoothDevice(oldDevice) ? "bluetooth" : "non_bluetooth") + " device change" + " to new " + (isBluetoothDevice(newDevice) ? "bluetooth" : "non_bluetooth") + " device.", 0);
                }
            };
        }
    }

    /**
     * Decides whether work is posted to the main thread or run on the caller's thread.
     */
    final boolean isFixAnrEnabled() {
        return sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_AUDIO_OPTION_SWITCH_ANR);
    }

    /**
     * Entry point for SDK events. Dispatch runs on the main thread under the ANR gray key,
     * otherwise inline.
     */
    public final void handleMcsEvent(final McsEvent event) {
        if (isFixAnrEnabled()) {
            MainHandler5.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    processEvent(event);
                }
            });
        } else {
            processEvent(event);
        }
    }

    /**
     * Dispatches by event code. A null event and unknown codes are ignored.
     */
    final void processEvent(McsEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == McsCode.kMcsMicrophoneStartCaptureSuccess.getCode()
                || event.getCode() == McsCode.kMcsSpeakerStartPlayoutSuccess.getCode()) {
            // Playout success only records the play option. Capture success sets recordState to 1
            // and keeps the first option ever seen in firstRecordOption.
            if (event.getCode() != McsCode.kMcsMicrophoneStartCaptureSuccess.getCode()) {
                stats.playOption = AudioOptionParser.parse(event.getAttr());
                stats.playStarted = true;
            } else {
                stats.recordStarted = true;
                stats.recordState = 1;
                stats.recordOption = AudioOptionParser.parse(event.getAttr());
                if (stats.firstRecordOption == null) {
                    stats.firstRecordOption = stats.recordOption;
                }
            }
        } else if (event.getCode() == McsCode.kMcsMicrophoneInitFailed.getCode()
                || event.getCode() == McsCode.kMcsMicrophoneStartCaptureFailed.getCode()) {
            // A capture failure sets recordState to -1. If a retry is scheduled (at most 3 per
            // session), the event's attr is mutated in place to carry retry_enabled. If the attr
            // is not JSON, the retry still happens but the attr stays unchanged.
            stats.recordState = -1;
            stats.recordOption = AudioOptionParser.parse(event.getAttr());
            if (stats.firstRecordOption == null) {
                stats.firstRecordOption = stats.recordOption;
            }
            if (retryAudioRecord()) {
                try {
                    JSONObject jsonObject = new JSONObject(event.getAttr());
                    jsonObject.put("retry_enabled", "true");
                    event.setAttr(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (event.getCode() == McsCode.kMcsAudioEnergy.getCode()) {
            handleAudioEnergyEvent(event);
        } else if (event.getCode() == McsCode.kMcsAudioDeviceConfigChange.getCode()) {
            // The counter goes into the release report. The flag lets the next loud interval save
            // the current option.
            stats.deviceConfigChangeCount++;
            deviceConfigChanged = true;
        } else if (event.getCode() == McsCode.kMcsSystemSampleRateChange.getCode()) {
            try {
                String attr = event.getAttr();

                JSONObject attrJson = new JSONObject(attr);
                // optBoolean yields false when the key is absent. A malformed attr leaves the
                // previous value.
                sampleRateChanged = attrJson.optBoolean("system_sample_rate_change");
            } catch (JSONException ignore){}

        } else if (event.getCode() == McsCode.kMcsAudioProcessingMonitor.getCode()) {
            handleAudioProcessingEvent(event);
        }
    }

    /**
     * Tracks the largest lhm value and adds each report's duration to one of four buckets chosen
     * by lh. Missing keys read as 0.
     */
    private void handleAudioProcessingEvent(McsEvent event) {
        try {
            JSONObject monitorObj = new JSONObject(event.getAttr());
            final int lhm = monitorObj.optInt("lhm");
            stats.maxLhm = Math.max(stats.maxLhm, lhm);
            long duration = monitorObj.optInt("duration");
            int lh = monitorObj.optInt("lh");

            // accumulate the duration into one of four "lh" buckets
            if (lh > 80) {
                stats.lhDurations[3] += duration;
            } else if (lh > 50) {
                stats.lhDurations[2] += duration;
            } else if (lh > 30) {
                stats.lhDurations[1] += duration;
            } else {
                stats.lhDurations[0] += duration;
            }
        } catch (JSONException e) {
            DDLog.error("AudioEnergyControl", "handleAudioProcessingEvent " + e.getMessage());
        }
    }

    /**
     * Parses the attr with fastjson into an AudioEnergyStat. Any parse failure is only logged, and
     * that report is dropped.
     */
    private void handleAudioEnergyEvent(McsEvent event) {
        if (event == null) {
            return;
        }
        try {
            final AudioEnergyStat audioEnergyStat = JSON.parseObject(event.getAttr(), AudioEnergyStat.class);
            onAudioEnergyStat(audioEnergyStat);
        } catch (Throwable tr) {
            DDLog.d("AudioEnergyControl", "parse audio energy failed " + tr.getMessage());
        }
    }

    /**
     * Handles one energy report interval: it updates totals, detects interrupts, chooses a record
     * option switch and may retry playback.
     */
    private void onAudioEnergyStat(AudioEnergyStat audioEnergyStat) {
        if (audioEnergyStat == null) {
            return;
        }

        switchInProgress = false;

        stats.totalDuration += audioEnergyStat.duration;
        stats.totalRecDuration += audioEnergyStat.recDuration;
        // Callback counts and peak levels are taken only from intervals with nonzero duration in
        // that direction, so idle intervals add neither.
        if (audioEnergyStat.recDuration > 0) {
            stats.totalRecCallbacks += audioEnergyStat.recCallbacks;
            stats.maxRecLevel = Math.max(stats.maxRecLevel, audioEnergyStat.recLevel);
        }
        stats.totalPlayDuration += audioEnergyStat.playDuration;
        if (audioEnergyStat.playDuration > 0) {
            stats.totalPlayCallbacks += audioEnergyStat.playCallbacks;
            stats.maxPlayLevel = Math.max(stats.maxPlayLevel, audioEnergyStat.playLevel);
        }
        // Intervals with 1500 or less of record duration are skipped, which also keeps the
        // division off zero. Example: 12 callbacks in 2000 gives 12*1000/2000 = 6 per second,
        // below 10, so it is reported.
        if (audioEnergyStat.recDuration > 1500) {
            int averageRecCallbacks = audioEnergyStat.recCallbacks * 1000 / audioEnergyStat.recDuration;

            if (averageRecCallbacks < 10) {
                reportLowRecCallbacks(averageRecCallbacks, audioEnergyStat.duration);
            }

            // Interrupt state machine. While interrupting, it stops once fewer than two recordings
            // are active. Otherwise it starts when the interval had no callbacks or no level while
            // another recording coexists. stats.interrupted stays true afterwards for the report.
            if (stats.interrupting) {
                if (!hasConcurrentRecording()) {
                    stats.interrupting = false;
                    DDLog.d("AudioEnergyControl", "audio interrupt stop");
                    McsEvent mcsEvent = new McsEvent("audio_device",
                            McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                            McsCode.kMcsAudioInterruptStop.getCode(),
                            McsCode.kMcsAudioInterruptStop.getMsg(), "");
                    callback.outputEvent(mcsEvent);
                }
            } else if ((audioEnergyStat.recCallbacks <= 0 || audioEnergyStat.recLevel <= 0)
                    && hasConcurrentRecording()) {
                stats.interrupting = true;
                stats.interrupted = true;
                DDLog.d("AudioEnergyControl", "audio interrupt start");
                McsEvent mcsEvent = new McsEvent("audio_device",
                        McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                        McsCode.kMcsAudioInterruptStart.getCode(),
                        McsCode.kMcsAudioInterruptStart.getMsg(), "");
                callback.outputEvent(mcsEvent);
            }

            // No switching during an interrupt. With no callbacks, either callback strategy
            // switches. With callbacks but more than 4000 total record duration and a max level
            // still 0, only SwitchWithRecCallbackOrLevel switches. A level above 5000 after a
            // config change saves the current option.
            if (!stats.interrupting && switchStrategy != AudioSwitchStrategy.Never) {
                if (audioEnergyStat.recCallbacks <= 0) {
                    if (switchStrategy == AudioSwitchStrategy.SwitchWithRecCallback
                            || switchStrategy == AudioSwitchStrategy.SwitchWithRecCallbackOrLevel) {
                        switchToNextOption("no rec callbacks");
                    }
                } else if (stats.totalRecDuration > 4000 && stats.maxRecLevel <= 0) {
                    if (switchStrategy == AudioSwitchStrategy.SwitchWithRecCallbackOrLevel) {
                        switchToNextOption("low max rec level: " + stats.maxRecLevel);
                    }
                } else if (audioEnergyStat.recLevel > 5000) {
                    if (deviceConfigChanged) {
                        if (stats.recordOption != null) {
                            McsConfigUtils.savePreferAudioRecordOption(stats.recordOption.option);
                            deviceConfigChanged = false;
                        }
                    }
                }
            }

            // Both values are cumulative, so once this holds the error event repeats on each later
            // qualifying interval until a positive level is seen.
            if (!stats.interrupting && stats.maxRecLevel <= 0 && stats.totalRecDuration > 4000) {
                McsEvent mcsEvent = new McsEvent("audio_device",
                        McsEvent.McsEventLevel.kMcsEventError.getCode(),
                        McsCode.kMcsAudioRecordLevelException.getCode(),
                        McsCode.kMcsAudioRecordLevelException.getMsg(),
                        StringUtils3.concat("max rec ", String.valueOf(stats.maxRecLevel), " in total duration ", String.valueOf(stats.totalRecDuration)));
                callback.outputEvent(mcsEvent);
            }
        }

        if (sessionConfig != null) {
            if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.AUDIO_TRACK_PLAY_CALLBACK_EXCEPTION_RETRY_ENABLE)) {
                // Playback retry needs the gray key and more than 2000 of play duration with no
                // callbacks. It is skipped when this same report already switched the record
                // option.
                if (audioEnergyStat.playCallbacks <= 0 && audioEnergyStat.playDuration > 2000) {
                    if (!switchInProgress) {
                        boolean retry = retryAudioPlay();
                        DDLog.d("AudioEnergyControl", "retry audio play: " + retry);
                    }
                }
            }
        }
    }

    /**
     * Under the ANR gray key, only an McsEvent is emitted, tagged with whether a further device
     * switch is possible. Otherwise a statistic Event also goes to ClientMonitor, and both carry
     * the average callback rate and duration.
     */
    private void reportLowRecCallbacks(int averageRecCallbacks, int duration) {
        if (isFixAnrEnabled()) {
            McsEvent mcsEvent = new McsEvent("audio_device",
                    McsEvent.McsEventLevel.kMcsEventError.getCode(),
                    McsCode.kMcsAudioRecordEnergyException.getCode(),
                    McsCode.kMcsAudioRecordEnergyException.getMsg(),
                    ExtInfoParser.build("switch_enabled", String.valueOf(canSwitchAudioDevice())));
            callback.outputEvent(mcsEvent);
        } else {
            Event event = new Event(callback.getConfId(), McsCode.kMcsAudioRecordEnergyException.getMsg());
            event.code = McsCode.kMcsAudioRecordEnergyException.getCode();
            event.level = Event.EventLevel.Error;
            event.message = StringUtils3.concat("average rec callbacks ", String.valueOf(averageRecCallbacks), "/s in duration ", String.valueOf(duration));
            ClientMonitor.reportStatEvent(event);

            McsEvent mcsEvent = new McsEvent("audio_device",
                    McsEvent.McsEventLevel.kMcsEventError.getCode(),
                    McsCode.kMcsAudioRecordEnergyException.getCode(),
                    McsCode.kMcsAudioRecordEnergyException.getMsg(),
                    StringUtils3.concat("average rec callbacks ", String.valueOf(averageRecCallbacks), "/s in duration ", String.valueOf(duration)));
            callback.outputEvent(mcsEvent);
        }
    }

    /**
     * True when the strategy is not Never (null qualifies) and a next option exists. Example:
     * index 1 of size 3 gives 1 < 2, true; index 2 gives false.
     */
    private boolean canSwitchAudioDevice() {
        return switchStrategy != AudioSwitchStrategy.Never &&
                audioDeviceCtl.getAudioDeviceOptionIndex() < audioDeviceCtl.getAudioDeviceOptionSize() - 1;
    }

    /**
     * Advances one option past the current index. The bounds are left to the controller, whose
     * result is only logged.
     */
    private void switchToNextOption(String reason) {
        switchAudioRecord(reason, audioDeviceCtl.getAudioDeviceOptionIndex() + 1);
    }

    final void switchAudioRecord(String reason, int audioDeviceOptionIndex) {
        // Set before the switch so the playback retry later in the same energy report is skipped.
        switchInProgress = true;
        DDLog.d("AudioEnergyControl", "switch audio record, reason: " + reason);
        int result = audioDeviceCtl.switchAudioDeviceOption(audioDeviceOptionIndex);
        DDLog.d("AudioEnergyControl", "switch audio record, result: " + result);
    }

    /**
     * Allows at most 3 record retries per session. Recording is disabled now and re-enabled 100 ms
     * later on the main handler, unless release ran in between. Returns whether a retry was
     * scheduled.
     */
    private boolean retryAudioRecord() {
        if (stats.recordRetryCount >= 3) {
            return false;
        }
        stats.recordRetryCount++;
        DDLog.d("AudioEnergyControl", "retry audio record count " + stats.recordRetryCount);
        callback.enableAudioRecord(false);

        MainHandler5.getHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!released) {
                    callback.enableAudioRecord(true);
                }
            }
        }, 100);
        return true;
    }

    /**
     * Allows at most 3 playback retries per session. The reset is posted to the main thread, and
     * the method returns true as soon as it is queued.
     */
    private boolean retryAudioPlay() {
        if (stats.playRetryCount >= 3) {
            return false;
        }
        stats.playRetryCount++;
        DDLog.d("AudioEnergyControl", "retry audio play count " + stats.playRetryCount);
        MainHandler5.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                audioDeviceCtl.resetAudioRecordingOrPlaying(false, true);
            }
        });
        return true;
    }

    /**
     * Stores the strategy and re-initialises the audio options for the current device. The saved
     * preferred option is used only when switching is allowed; otherwise an empty string is
     * passed.
     */
    public final void setSwitchStrategy(AudioSwitchStrategy switchStrategy) {
        this.switchStrategy = switchStrategy;

        boolean old_is_bluetooth_use_audio_default = true;
        if (!sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_BLUETOOTH_USE_AUDIO_DEFAULT)
                || !isBluetoothDevice(AudioDeviceHub.Holder.getInstance().currentDevice)) {
            old_is_bluetooth_use_audio_default = false;
        }

        if (isFixAnrEnabled()) {
            // The Bluetooth flag is fixed at call time, but the strategy is read again when the
            // task runs, so the latest setSwitchStrategy call decides the option.
            final boolean useBluetooth = old_is_bluetooth_use_audio_default;
            MainHandler5.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (AudioEnergyControl.this.switchStrategy != null
                            && AudioEnergyControl.this.switchStrategy != AudioSwitchStrategy.Never) {
                        audioDeviceCtl.initAudioOptions(true, useBluetooth, false, McsConfigUtils.readPreferAudioRecordOption());
                    } else {
                        audioDeviceCtl.initAudioOptions(true, useBluetooth, false, "");
                    }
                }
            });
        } else {
            if (switchStrategy != null && switchStrategy != AudioSwitchStrategy.Never) {
                audioDeviceCtl.initAudioOptions(true, old_is_bluetooth_use_audio_default, false, McsConfigUtils.readPreferAudioRecordOption());
            } else {
                audioDeviceCtl.initAudioOptions(true, old_is_bluetooth_use_audio_default, false, "");
            }
        }

        // Snapshot of the apps recording at this moment, exported later by appendExtras.
        recordingApps = RecordingAppsFinder.findRecordingApps(context);
        DDLog.d("AudioEnergyControl", "init recording apps " + recordingApps);
    }

    public final void release() {
        // The summary is built and sent only once. The listener removal and preferred-option
        // clearing below run on every call.
        if (!released) {
            released = true;
            int averageRecCallbacks = stats.averageRecCallbacks();
            int averagePlayCallbacks = stats.averagePlayCallbacks();

            DDLog.d("AudioEnergyControl",
                    StringUtils3.concat(", confId: ", callback.getConfId(),
                            ", duration: ", String.valueOf(stats.totalDuration),
                            ", average rec callbacks: ", String.valueOf(averageRecCallbacks),
                            ", max rec level: ", String.valueOf(stats.maxRecLevel),
                            ", average play callbacks: ", String.valueOf(averagePlayCallbacks),
                            ", max play level: ", String.valueOf(stats.maxPlayLevel),
                            ", total rec duration: ", String.valueOf(stats.totalRecDuration),
                            ", total play duration: ", String.valueOf(stats.totalPlayDuration)));

            AudioEnergyReport report = new AudioEnergyReport();
            report.averageRecCallbacks = averageRecCallbacks;
            report.maxRecLevel = stats.maxRecLevel;
            report.averagePlayCallbacks = averagePlayCallbacks;
            report.maxPlayLevel = stats.maxPlayLevel;
            report.duration = stats.totalDuration;
            report.confId = callback.getConfId();
            report.recordOption = stats.recordOption;
            report.playStarted = stats.playStarted;
            report.recordStarted = stats.recordStarted;
            report.deviceConfigChangeCount = stats.deviceConfigChangeCount;
            McsStatistic.onEvent(report);
        }
        if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.IS_BLUETOOTH_USE_AUDIO_DEFAULT)) {
            AudioDeviceHub.Holder.getInstance().removeListener(deviceChangeListener);
        }

        if (autoSavePreferOption) {
            // Example: 12000 of total record duration with a max level of 3000 clears the saved
            // preferred option.
            if (stats.totalRecDuration > 10000 && stats.maxRecLevel <= 5000) {
                McsConfigUtils.savePreferAudioRecordOption("");
            }
        }
    }

    /**
     * A null device returns false. Only the Bluetooth and A2dp audio types count.
     */
    static boolean isBluetoothDevice(AbstractAudioDevice oldDevice) {
        return null != oldDevice && (oldDevice.getAudioType() == AudioType.Bluetooth
                || oldDevice.getAudioType() == AudioType.A2dp);
    }

    /**
     * True when at least two recordings are active, including this one. Below API level N (Android
     * 7.0), or without an AudioManager, it returns false.
     */
    private boolean hasConcurrentRecording() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<AudioRecordingConfiguration> configurations = audioManager.getActiveRecordingConfigurations();
            if (configurations != null && configurations.size() >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null map is ignored. Before setSwitchStrategy, recordingApps is null and is formatted as
     * such.
     */
    public final void appendExtras(Map<String, String> extras) {
        if (extras != null) {
            extras.put("audio_init_rec_apps", String.valueOf(CollectionUtils5.format(recordingApps)));
            extras.put("audio_sample_rate_change", Integer.toString(sampleRateChanged ? 1 : 0));
        }
    }

    /**
     * Implemented by the owner of this control, which receives events and the requests to enable
     * or disable recording.
     */
    public interface AudioEnergyCallback {
        String getConfId();

        void enableAudioRecord(boolean enable);

        void outputEvent(McsEvent event);
    }

}
