/*
 * Single shared counter, created lazily by the nested holder class on the first getInstance call;
 * decrement lowers count by one with no lower bound.
 */
package unnamed;

public final class ResourceCounter {
    boolean enabled = true;
    int count;
    static int initialCount = 10;

    private ResourceCounter() {
    }

    public static ResourceCounter getInstance() {
        return InstanceHolder.instance;
    }

    public final void decrement() {
        count--;
    }

    static final class InstanceHolder {
        private static final ResourceCounter instance = new ResourceCounter();

        private InstanceHolder() {
        }
    }
}
