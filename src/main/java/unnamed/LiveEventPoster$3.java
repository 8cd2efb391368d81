/*
 * A Runnable that hands one list to every LiveChangeListener registered on the given
 * LiveEventPoster through onDataChange. It iterates a clone of the set, so a listener can register
 * or unregister during its callback.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.im.LiveChangeListener;

import java.util.HashSet;
import java.util.List;

final class LiveEventPoster$3 implements Runnable {
    final LiveEventPoster poster;
    final List data;

    LiveEventPoster$3(LiveEventPoster liveEventPoster, List list) {
        this.poster = liveEventPoster;
        this.data = list;
    }

    @Override
    public final void run() {
        if (this.poster.listeners.isEmpty()) {
            return;
        }
        for (LiveChangeListener listener : (HashSet<LiveChangeListener>) this.poster.listeners.clone()) {
            listener.onDataChange(this.data);
        }
    }
}
