package owt.base.ipc;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;

/**
 * GarbageCollector to collect service side client callback service instance.
 */
class ServiceGarbageCollector {
    private static final String TAG = "ServiceGarbageCollector";
    // minimum garbage size.
    private static final int GC_THRESHOLD_OBJ_COUNT = 5;
    // how often to fire gc.
    private static final int GC_THRESHOLD_INTERVAL = 2 * 1000;

    private IPCContext mIPCContext;
    // last time to collect the garbage.
    private long mLastCollectTime;
    /**
     * Ids waiting to be sent to the peer. They are only touched inside tasks run on the context
     * executor.
     */
    private List<String> mCollectServiceIdList;
    // communicate with API client(caller) to destroy service serverside.
    private GarbageService mGarbageService;

    /**
     * @param IPCContext holds general data used during service class routing.
     */
    ServiceGarbageCollector(IPCContext IPCContext) {
        mIPCContext = IPCContext;
        mCollectServiceIdList = new LinkedList<>();
    }

    /**
     * indicate the caller we can receive garbage collection and setup the receiver.
     */
    void startCollecting() {
        // The peer calls this receiver with ids of services it no longer needs, and each one is
        // unregistered locally.
        mIPCContext.registerService(GarbageService.class, new GarbageService() {
            @Override
            public void onCollected(List<String> serviceIdList) {
                if (serviceIdList == null) {
                    return;
                }
                if (mIPCContext.getConfiguration().printIPCLog) {
                    new StringBuilder("collect garbage service ").append(serviceIdList);
                }
                for (String serviceId : serviceIdList) {
                    mIPCContext.unregisterService(serviceId);
                }
            }
        }, true);
        // Until this runs, mGarbageService is null and collected ids stay queued.
        mGarbageService = mIPCContext.getService(GarbageService.class);
    }

    /**
     * Callback when one service finalized
     * @param serviceId the finalized service's id.
     */
    void onCollected(final String serviceId) {
        // Moves the list update onto the executor instead of the thread reporting the
        // finalization.
        mIPCContext.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mCollectServiceIdList.add(serviceId);
                maybeFireGc();
            }
        });
    }

    /**
     * Fire gc if the garbage number meet the requirement.
     */
    private void maybeFireGc() {
        if (mGarbageService == null || mCollectServiceIdList.size() == 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // collected id count exceeds the threshold
        // or the interval since the last collection has passed.
        if (mCollectServiceIdList.size() > GC_THRESHOLD_OBJ_COUNT
                || (now - mLastCollectTime > GC_THRESHOLD_INTERVAL)) {
            mGarbageService.onCollected(mCollectServiceIdList);
            // Cleared once the call returns, so the receiver must be done with the list before
            // returning.
            mCollectServiceIdList.clear();
            mLastCollectTime = now;
        }
    }

    /**
     * API client callback interface used to indicate we no longer needs the service peer side.
     */
    interface GarbageService {
        void onCollected(List<String> serviceIds);
    }
}
