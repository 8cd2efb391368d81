/*
 * Routes subscribe and unsubscribe for remote streams to one of two scheduled subscribers, chosen
 * by stream kind. Mixed streams (IRemoteMixedStream) go to the MCU subscriber, and all others go
 * to the SFU subscriber. onClientAttached must run first, because it creates both subscribers and
 * picks their implementation by the MULTI_PROCESS_REFACTOR_CODE flag. Before that, subscribe fails
 * with a state error and unsubscribe does nothing. The ToggleControl form counts the users of a
 * stream through stream.tracks. SFU attempts are also traced for monitoring, with timing logged
 * for both kinds.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.subscribe.IScheduledSubscriber;
import com.alibaba.android.mozisdk.mozi.client.subscribe.Subscriber;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.conference.api.IRemoteMixedStream;

public class MoziStreamSubscriber extends ConfModule implements Subscriber {

    private IScheduledSubscriber mcuSubscriber;
    private IScheduledSubscriber sfuSubscriber;
    McsClientInterface mcsClient;

    @Override
    public final void onClientAttached(McsClientInterface mcsClient) {
        super.onClientAttached(mcsClient);
        this.mcsClient = mcsClient;
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            // With the flag set, one DirectScheduledSubscriber instance serves both stream kinds,
            // so MCU and SFU requests share it.
            mcuSubscriber = sfuSubscriber = new DirectScheduledSubscriber(mcsClient.getClient(), mcsClient.getClientConfig().configPart);
        } else {
            // Without the flag, the two kinds get separate queueing implementations built from the
            // same client and config part.
            mcuSubscriber = new ScheduledStreamSubscriber(mcsClient.getClient(), mcsClient.getClientConfig().configPart);
            sfuSubscriber = new ScheduledSubscriberV2(mcsClient.getClient(), mcsClient.getClientConfig().configPart);
        }
    }

    @Override
    public ToggleControl subscribe(final MoziRemoteStream stream, final SubscribeOption options) {
        // Each call adds its own control to stream.tracks, and the unsubscribe runs only when the
        // last control toggles. For example, two subscribe calls add two controls: the first
        // toggle leaves one and keeps the stream, while the second empties the list and
        // unsubscribes, passing off as the immediate flag.
        ToggleControl goalControl = new ToggleControl() {
            @Override
            public final void onToggle(boolean off) {
                stream.tracks.remove(this);
                if (CollectionUtils.isEmpty(stream.tracks)) {
                    unsubscribe(stream, off);
                }
            }
        };
        stream.tracks.add(goalControl);
        // No callback is given, so success or failure of this request is not reported back through
        // the returned control.
        subscribe(stream, options, null);
        return goalControl;
    }

    @Override
    public void subscribe(final MoziRemoteStream stream, SubscribeOption options, final DDCallback callback) {
        if (stream == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessage("no stream to subscribe"));
            return;
        }
        // Setting extra lets ScheduledSubscriberV2 apply a resolution-only change to a live
        // subscription instead of resubscribing. This mutates the caller's options object.
        if (mcsClient.getConfig().getProperty(OwtSessionConfig.GrayKey.FIX_RENDER_DEFAULT_SIZE)) {
            options.extra = true;
        }
        if (stream.remoteStream instanceof IRemoteMixedStream) {
            if (mcuSubscriber == null) {
                CallbackUtils3.notifyFail(callback, ErrorInfo.stateError("not connected yet"));
                return;
            }
            DDLog.d("MoziSubscriber", "will subscribe mcu stream " + stream.getId() + " , delay = " + options.delay);
            // elapsedRealtime is monotonic, so the logged cost is not affected by wall-clock
            // changes during the subscribe.
            final long start = SystemClock.elapsedRealtime();
            mcuSubscriber.subscribe(stream, options, new DDCallback() {
                @Override
                public void onSuccess(Object data) {
                    DDLog.d("MoziSubscriber", StringUtils.concat("did subscribe mcu stream success ", stream.getId(), ", cost = ", String.valueOf(SystemClock.elapsedRealtime() - start)));
                    CallbackUtils3.notifySuccess(callback, data);
                }

                @Override
                public void onFail(ErrorInfo error) {
                    DDLog.error("MoziSubscriber", StringUtils.concat("did subscribe mcu stream failed ", stream.getId(), ", cost = ", String.valueOf(SystemClock.elapsedRealtime() - start)));
                    CallbackUtils3.notifyFail(callback, error);
                }
            });
            return;
        }

        if (sfuSubscriber == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.stateError("not connected yet"));
            return;
        }
        DDLog.d("MoziSubscriber", "will subscribe sfu stream " + stream.getId() + " , delay = " + options.delay);
        // A monitor trace is opened only for SFU subscribes and is closed in one of the two
        // callbacks below.
        final ClientMonitorEvent trace = ClientMonitor.createTrace(mcsClient.getConfId(), "mcs_subscribe_sfu");
        final long start = SystemClock.elapsedRealtime();
        sfuSubscriber.subscribe(stream, options, new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                DDLog.d("MoziSubscriber", StringUtils.concat("did subscribe sfu stream success ", stream.getId(), ", cost = ", String.valueOf(SystemClock.elapsedRealtime() - start)));
                ClientMonitor.reportSuccess(trace);
                CallbackUtils3.notifySuccess(callback, data);
            }

            @Override
            public void onFail(ErrorInfo error) {
                DDLog.error("MoziSubscriber", StringUtils.concat("did subscribe sfu stream failed ", stream.getId(), ", cost = ", String.valueOf(SystemClock.elapsedRealtime() - start)));
                // The failure is sent to the monitor only when wasRecentlyDisconnected returns
                // false for this start time. The caller's callback is failed either way.
                if (!ConnectionUtils.wasRecentlyDisconnected(mcsClient, start)) {
                    ClientMonitor.reportFailure(trace, error);
                }
                CallbackUtils3.notifyFail(callback, error);
            }
        });
    }

    @Override
    public void unsubscribe(final MoziRemoteStream stream, final boolean now) {
        // The call returns silently unless both subscribers exist, which is the case only after
        // onClientAttached.
        if (stream == null || mcuSubscriber == null || sfuSubscriber == null) {
            return;
        }
        DDLog.d("MoziSubscriber", StringUtils.concat("will unsubscribe " + stream.getId(), " , immediately = ", String.valueOf(now)));
        // The same stream-kind test as subscribe, so a stream is unsubscribed through the
        // subscriber that subscribed it.
        if (stream.remoteStream instanceof IRemoteMixedStream) {
            mcuSubscriber.unsubscribe(stream, now);
        } else {
            sfuSubscriber.unsubscribe(stream, now);
        }
    }

    @Override
    public final void start() {
        super.start();
        // Destroys whichever subscribers exist after the base start. For
        // DirectScheduledSubscriber, destroy does nothing.
        if (mcuSubscriber != null) {
            mcuSubscriber.destroy();
        }
        if (sfuSubscriber != null) {
            sfuSubscriber.destroy();
        }
    }
}
