/*
 * Record of one subscriber for a channel and event, ordered by hash code. hashCode is not
 * overridden, so ordering uses the object's default hash; distinct entries whose hash codes match
 * compare as 0, and a null argument sorts below this.
 */
package unnamed;

import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;

public final class SubscriberEntry implements Comparable {
    public String channel;
    public String eventName;
    public IUniSubscriber subscriber;

    @Override
    public final int compareTo(Object o) {
        if (o == null) {
            return 1;
        }
        final int thisHashCode = hashCode();
        final int param1HashCode = o.hashCode();
        if (thisHashCode > param1HashCode) {
            return 1;
        }
        if (thisHashCode < param1HashCode) {
            return -1;
        }
        return 0;
    }
}
