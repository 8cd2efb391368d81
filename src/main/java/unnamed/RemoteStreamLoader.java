/*
 * Handles video for remote streams. start subscribes one remote stream and keeps the returned
 * toggle as the single pending subscription; stop toggles it with the caller's flag and forgets
 * it. bind and unbind attach a render target to a stream through the client. Each start replaces
 * the previous pending subscription and switches the old toggle off only after the new request has
 * been made. Audio is included only when the client forwards audio in SFU or SFU-with-video mode.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.DDCallback;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.api.IVideoRender;

public final class RemoteStreamLoader implements StreamLoader {

    /**
     * At most one subscription is held. It is null before the first start, after stop, and after a
     * start for a stream that is not remote.
     */
    private ToggleControl pendingSubscription;

    private McsClientInterface client;

    public RemoteStreamLoader(McsClientInterface client) {
        this.client = client;
    }

    @Override
    public final void start(McsStream stream, VideoSubscription subscription, boolean sync) {
        if (stream == null) {
            return;
        }
        // Cleared here so that a start for a non-remote stream leaves nothing pending.
        ToggleControl subscription2 = this.pendingSubscription;
        this.pendingSubscription = null;

        if (stream instanceof MoziRemoteStream) {
            SubscribeOption option = new SubscribeOption();
            option.audio = client.getAudioForwardMode() == ForwardMode.SFU || client.getAudioForwardMode() == ForwardMode.SFUWithVideo;
            if (subscription != null) {
                option.params = subscription.params;
                option.resolutionLevel = subscription.resolutionLevel;
                option.video = subscription.enabled;
            }
            if (!sync) {
                // Only non-sync requests get a delay of 500 in the option; sync requests keep the
                // option's default.
                option.delay = 500;
            }
            this.pendingSubscription = client.getSubscriber().subscribe((MoziRemoteStream) stream, option);
            this.pendingSubscription.label = "render loader";
        }
        if (subscription2 != null) {
            subscription2.onToggle(false);
        }
    }

    @Override
    public final void stop(McsStream stream, boolean z) {
        if (stream == null) {
            return;
        }
        ToggleControl pendingSubscription = this.pendingSubscription;
        if (pendingSubscription != null) {
            pendingSubscription.onToggle(z);
            this.pendingSubscription = null;
        }
    }

    @Override
    public final void bind(McsStream stream, IVideoRender videoRender, StreamLoader.LoadOptions mirrorHolder, boolean z, DDCallback<Boolean> callback) {
        // Returns without calling the callback when the stream, the render or its target is
        // missing.
        if (stream == null || videoRender == null || videoRender.getRenderTarget() == null) {
            return;
        }
        BindOptions scalingOptions = new BindOptions();
        scalingOptions.localScaling = mirrorHolder.scalingTypeMatchOrientation;
        scalingOptions.localScreenScaling = mirrorHolder.scalingTypeFullscreenMatch;
        scalingOptions.remoteScaling = mirrorHolder.scalingTypeMismatchOrientation;
        scalingOptions.remoteScreenScaling = mirrorHolder.scalingTypeFullscreenMismatch;
        scalingOptions.mirror = mirrorHolder.isLocal;
        if (stream instanceof MoziRemoteStream) {
            SubscribeOption option = new SubscribeOption();
            option.audio = this.client.getAudioForwardMode() == ForwardMode.SFU || this.client.getAudioForwardMode() == ForwardMode.SFUWithVideo;
            if (mirrorHolder.streamOptions != null) {
                option.params = mirrorHolder.streamOptions.params;
                option.resolutionLevel = mirrorHolder.streamOptions.resolutionLevel;
                option.video = mirrorHolder.streamOptions.enabled;
            }
            // The option follows the same rules as in start, with z in place of sync. Here,
            // though, it only feeds the subscription parameters attached to the bind, not a
            // subscribe request.
            if (!z) {
                option.delay = 500;
            }
            scalingOptions.subscriptionParams = SubscribeParamsHelper.buildSubscriptionParams(((MoziRemoteStream) stream).remoteStream, option, this.client.getClientConfig().subscribeConfig);
        }
        this.client.getClient().bind(videoRender.getRenderTarget(), stream.getStream(), scalingOptions, new ActionCallback<Boolean>() {
            @Override
            public final void onSuccess(Boolean aBoolean) {
                CallbackUtils3.notifySuccess(callback, aBoolean);
            }

            @Override
            public final void onFailure(OwtError owtError) {
                // A null error still fails the callback, with the message "Unknown Error".
                CallbackUtils3.notifyFailure(callback, ErrorInfo.create(new String[]{owtError != null ? owtError.errorMessage : "Unknown Error"}));
            }
        });
    }

    @Override
    public final void unbind(IVideoRender videoRender, boolean z) {
        if (videoRender == null || videoRender.getRenderTarget() == null) {
            return;
        }
        this.client.getClient().unbind(videoRender.getRenderTarget(), z);
    }
}
