/*
 * Base for audio subscription strategies. Each strategy keeps the forward mode it serves, which
 * AudioSubscriber compares to skip a switch to the same mode, and a released flag that release()
 * sets.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.DDCallback;

public abstract class AudioStrategy {
    ForwardMode forwardMode;
    boolean released;

    AudioStrategy(ForwardMode forwardMode) {
        this.forwardMode = forwardMode;
    }

    public abstract void unsubscribe4();

    public abstract void subscribe2(DDCallback callBack);

    public abstract void enableAudio(boolean enable);

    public abstract boolean isAudioEnabled();

    public abstract boolean isAudioSubscribed();

    public void release(){
        released = true;
    }

    /**
     * Does nothing by default; SfuAudioStrategy overrides it so newly added remote streams get
     * subscribed.
     */
    public void onStreamAdded(MoziRemoteStream stream) {

    }
}
