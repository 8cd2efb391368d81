/*
 * MoziClient subclass that lets the base client handle each stats batch first, then passes every
 * non-null batch to each listener in sdkStatsListeners, a copy-on-write list so registering during
 * a dispatch is allowed.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.utils.SdkStatsList;

public final class StatsForwardingClient extends MoziClient {
    final List<ILiveSession.LiveSdkStatsListener> sdkStatsListeners = new CopyOnWriteArrayList<>();

    public StatsForwardingClient(Context context, ClientOptions options) {
        super(context, options);
    }

    @Override
    public void onStats(SdkStatsList stats) {
        super.onStats(stats);

        if (stats == null)
            return;

        for (ILiveSession.LiveSdkStatsListener listener : sdkStatsListeners) {
            listener.onStats(stats);
        }
    }
}
