/*
 * Owns the current audio strategy for a client and replaces it when the forward mode changes. The
 * constructor starts with the MCU strategy and registers an observer that passes each added remote
 * stream to whichever strategy is current. setForwardMode unsubscribes the old strategy, carries
 * its audio-enabled state over to the new one, and subscribes only while disposed is true. start()
 * releases the strategy and unregisters the observer.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.DDLog;

public class AudioSubscriber extends ConfModule {
    public AudioStrategy strategy;

    private MoziClient client5;

    public boolean disposed;

    /**
     * Reads the strategy field when the event arrives, so streams added after a mode switch reach
     * the new strategy.
     */
    private McsClientInterface.McsClientObserver observer = new McsClientObserverAdapter() {
        @Override
        public void onStreamAdded(MoziRemoteStream stream) {
            if (strategy != null) {
                strategy.onStreamAdded(stream);
            }
        }
    };

    public AudioSubscriber(MoziClient client) {
        client5 = client;
        strategy = new McuAudioSubscribeStrategy(client);
        client5.addObserver(observer);
    }

    public final void setForwardMode(final ForwardMode forwardMode) {
        DDLog.d("AudioSubscriber", "applyForwardMode forwardMode " + forwardMode);
        if (forwardMode == null) {
            return;
        }
        if (strategy != null && strategy.forwardMode == forwardMode) {
            return;
        }

        if (strategy != null) {
            strategy.unsubscribe4();
        }

        // Read before the strategy is replaced; with no previous strategy, audio defaults to
        // enabled.
        boolean enabledBefore = strategy == null || strategy.isAudioEnabled();

        // A mode other than SFU, SFUWithVideo and MCU yields null here. After that, getForwardMode
        // returns null and the next call skips the unsubscribe step.
        strategy = createStrategy(forwardMode);

        if (strategy != null) {
            strategy.enableAudio(enabledBefore);
            if (disposed) {
                strategy.subscribe2(null);
            }
        }
    }

    public final ForwardMode getForwardMode() {
        return strategy == null ? null : strategy.forwardMode;
    }

    @Override
    public final void start() {
        super.start();

        if (strategy != null) {
            strategy.release();
        }
        client5.removeObserver(observer);
    }

    private AudioStrategy createStrategy(ForwardMode forwardMode) {
        if (forwardMode == ForwardMode.SFU) {
            return new SfuAudioStrategy(client5, false);
        } else if (forwardMode == ForwardMode.SFUWithVideo) {
            return new SfuAudioStrategy(client5, true);
        } else if (forwardMode == ForwardMode.MCU) {
            return new McuAudioSubscribeStrategy(client5);
        }
        return null;
    }
}
