/*
 * Routes subscribe and unsubscribe requests through a SubscribeSchedule whose postDelay hook posts
 * onto MainHandler5, while OwtStreamSubscriber does the actual work. Mixed streams skip the
 * schedule and are handled at once. Each task names its stream as target and calls onFinish when
 * done. destroy() clears pending tasks and stops the helper's port retries.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.IScheduledSubscriber;
import com.alibaba.android.mozisdk.mozi.client.subscribe.SubscribeSchedule;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.conference.api.IRemoteMixedStream;
import owt.conference.api.OwtClient;

public final class ScheduledStreamSubscriber implements IScheduledSubscriber {

    private OwtStreamSubscriber helper;

    private SubscribeSchedule schedule;

    public ScheduledStreamSubscriber(OwtClient client, ClientConfigPart selector) {
        helper = new OwtStreamSubscriber(client, selector);
        schedule = new SubscribeSchedule(new SubscribeSchedule.ThreadSchedule() {
            @Override
            public void postDelay(Runnable runnable, long delay) {
                MainHandler5.getInstance().postDelayed(runnable, delay);
            }
        });
    }

    @Override
    public final void subscribe(final MoziRemoteStream stream, final SubscribeOption option, final DDCallback callBack) {
        if(stream == null || option == null) {
            CallbackUtils3.notifyFail(callBack, ErrorInfo.create("stream and option can't be null"));
            return;
        }

        // Mixed streams are subscribed immediately without a task, so option.delay does not apply
        // to them.
        if(stream.remoteStream instanceof IRemoteMixedStream) {
            helper.subscribe(stream, option, callBack);
            return;
        }

        SubscribeSchedule.Task waiting = new SubscribeSchedule.Task() {
            @Override
            public void execute() {
                helper.subscribe(stream, option, new DDCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // cancelled belongs to the task; once it is set, the caller's callback is
                        // skipped, but onFinish is still called on both outcomes.
                        if (!cancelled) {
                            CallbackUtils3.notifySuccess(callBack, data);
                        }
                        onFinish();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        if (!cancelled) {
                            CallbackUtils3.notifyFail(callBack, error);
                        }
                        onFinish();
                    }
                });
            }

            @Override
            public Object getTarget() {
                return stream;
            }

            @Override
            public boolean isUnsubscribe() {
                return false;
            }
        };

        // option.delay is the delay handed to the schedule before execute runs.
        schedule.schedule(waiting, option.delay);
    }

    @Override
    public final void unsubscribe(final MoziRemoteStream stream, final boolean immediately) {
        if(stream == null) {
            return;
        }

        if(stream.remoteStream instanceof IRemoteMixedStream) {
            helper.unsubscribe(stream);
            return;
        }

        SubscribeSchedule.Task ongoing = new SubscribeSchedule.Task() {
            @Override
            public Object getTarget() {
                return stream;
            }

            @Override
            public void execute() {
                /** unsubscribe不存在回调 */
                helper.unsubscribe(stream);

                // onFinish follows directly because the helper's unsubscribe returns
                // synchronously.
                onFinish();
            }

            @Override
            public boolean isUnsubscribe() {
                return true;
            }
        };

        // An unsubscribe waits 500 on the schedule unless immediately is true, in which case the
        // delay is 0.
        schedule.schedule(ongoing, immediately ? 0 : 500);
    }

    @Override
    public final void destroy() {
        // Pending tasks are cleared first; setting destroyed then stops any retry chain already
        // running in the helper from moving to its next port.
        schedule.clear();

        helper.destroyed = true;
    }
}
