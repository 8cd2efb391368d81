/*
 * Subscribes to the conference's MCU stream for audio only. subscribe2 marks the strategy as
 * subscribed and starts a traced subscription; unsubscribe4 clears the mark and unsubscribes.
 * enableAudio stores the wanted audio state and applies it to the stream when one exists, and the
 * success callback applies it again when the config property is off. release records its time, and
 * the failure callback compares that time with the time the subscribe began.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.McsCodeAndroid;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import org.webrtc.mozi.McsEvent;

import owt.base.OwtClientConfig;

public final class McuAudioSubscribeStrategy extends AudioStrategy {

    MoziClient client;
    /**
     * unsubscribe4 clears this, so a failure that arrives afterwards is dropped instead of
     * reported.
     */
    boolean subscribed;
    boolean audioEnabled = true;
    /**
     * Elapsed-realtime milliseconds of the last release call; zero until release runs.
     */
    long lastStopTime;

    public McuAudioSubscribeStrategy(MoziClient client) {
        super(ForwardMode.MCU);
        this.client = client;
    }

    @Override
    public final void subscribe2(DDCallback callback) {
        DDLog.d("AudioSubscribeMCUStrategy", "subscribe mcu audio");
        // released comes from the superclass; once it is set, subscribing fails at once through
        // the callback.
        if (this.released) {
            CallbackUtils3.notifyFailure(callback, ErrorInfo.create(new String[]{"client destroyed already"}));
            return;
        }
        this.subscribed = true;
        SubscribeOption option = new SubscribeOption();
        option.audio = true;
        option.video = false;
        // When signal transactions are supported, the minimum port is fixed at 40000; otherwise
        // the client's configured ports are used.
        if (this.client.getClient() != null && this.client.getClient().supportSignalTransaction()) {
            option.minPorts = new int[] {40000};
        } else {
            option.minPorts = client.getOptions().minPorts;
        }

        ClientMonitorEvent traceEvent = ClientMonitor.createTrace(client.getConfId(), "mcs_subscribe_mcu");
        // Uses the same clock as lastStopTime, so the failure check can subtract the two values.
        long now = SystemClock.elapsedRealtime();
        client.getSubscriber().subscribe(client.getMcuStream(), option, new DDCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                DDLog.d("AudioSubscribeMCUStrategy", "subscribe mcu success");
                // is multiprocess code refactor on.
                if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)
                        && client.getMcuStream() != null) {
                    client.getMcuStream().setAudioEnabled(audioEnabled);
                }
                ClientMonitor.reportSuccess(traceEvent);
                CallbackUtils3.notifySuccess(callback, null);
            }

            @Override
            public void onFail(ErrorInfo error) {
                // A failure is reported only while still subscribed, and only when no release
                // happened or the release came at least 5000 ms after this subscribe began. For
                // example, subscribing at 10000 and releasing at 12000 gives 2000, so the failure
                // is swallowed and the callback is never called.
                if (subscribed && error != null && (!released || lastStopTime - now >= 5000L)) {
                    ClientMonitor.reportFailure(traceEvent, error);
                    McsEvent event = new McsEvent("stream", McsEvent.McsEventLevel.kMcsEventError.getCode(), McsCodeAndroid.kMcsStreamSubscribeMcuFailed.getCode(), McsCodeAndroid.kMcsStreamSubscribeMcuFailed.getMsg(), ErrorInfo.describe(error));
                    client.fireMcsEvent(event);
                    DDLog.d("AudioSubscribeMCUStrategy", "subscribe mcu failed " + ErrorInfo.describe(error));
                    CallbackUtils3.notifyFailure(callback, error);
                }
            }
        });
    }

    @Override
    public final void unsubscribe4() {
        DDLog.d("AudioSubscribeMCUStrategy", "unsubscribe mcu audio");
        this.subscribed = false;
        MoziRemoteStream stream = client.getMcuStream();
        if (stream == null) {
            return;
        }
        client.getSubscriber().unsubscribe(stream, true);
    }

    @Override
    public final void enableAudio(boolean enabled) {
        DDLog.d("AudioSubscribeMCUStrategy", "enable mcu audio track " + enabled);
        this.audioEnabled = enabled;
        MoziRemoteStream stream = client.getMcuStream();
        if (stream == null) {
            return;
        }
        stream.setAudioEnabled(enabled);
    }

    @Override
    public final boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    @Override
    public final boolean isAudioSubscribed() {
        MoziRemoteStream moziRemoteStream = client.getMcuStream();
        // Depends only on whether the stream exists and holds a subscription, not on the
        // subscribed flag.
        return moziRemoteStream != null && moziRemoteStream.subscription != null;
    }

    @Override
    public final void release() {
        super.release();
        lastStopTime = SystemClock.elapsedRealtime();
    }
}
