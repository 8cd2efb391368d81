/*
 * Tests whether a client's disconnection lies within five seconds past a timeout, and offers a
 * visitor that keeps whatever element a filter accepts.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.mozisdk.utils.Visitor;

public final class ConnectionUtils {
    // true when the client has been disconnected for longer than timeoutMills, but by less than 5 seconds more
    public static boolean wasRecentlyDisconnected(final McsClientInterface mozi, final long timeoutMills) {
        // A null or connected client yields false without reading the clock.
        final boolean b = mozi != null && mozi.isDisconnected();
        boolean recentlyDisconnected = false;
        if (b) {
            // With timeoutMills 10000, n of 12000 is 2000 past the timeout and returns true, while
            // 16000 is 6000 past and returns false.
            final long n = SystemClock.elapsedRealtime() - mozi.timeSinceDisconnect();
            if (n > timeoutMills) {
                if (n - timeoutMills < 5000L) {
                    recentlyDisconnected = true;
                }
            }
        }
        return recentlyDisconnected;
    }

    public static final class FilterVisitor<T> implements Visitor<T> {
        public T found;
        Filter<T> filter;

        public FilterVisitor(final Filter filter) {
            this.filter = filter;
        }

        @Override
        public final boolean visit(final T t) {
            // A null filter never matches; a match is stored in found and reported by returning
            // true.
            if (this.filter != null && this.filter.filter(t)) {
                this.found = t;
                return true;
            }
            return false;
        }
    }
}
