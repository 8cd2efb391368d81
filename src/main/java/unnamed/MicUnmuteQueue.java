package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Mic steps put off to the main thread's next turn; one cancelled by name before then never runs,
 * so the latest step of the session wins.
 */
public final class MicUnmuteQueue {
    private final List<DeferredAction> pending = new LinkedList<>();

    public void add(final DeferredAction action) {
        synchronized (pending) {
            pending.add(action);
        }
        MainHandler5.post(new Runnable() {
            @Override
            public void run() {
                boolean due;
                synchronized (pending) {
                    due = pending.remove(action);
                }
                if (due) {
                    action.execute();
                    MicActionHandlers.onDone(action.name);
                }
            }
        });
    }

    public void cancel(String name) {
        synchronized (pending) {
            Iterator<DeferredAction> it = pending.iterator();
            while (it.hasNext()) {
                if (StringUtils3.isEqual(it.next().name, name)) {
                    it.remove();
                }
            }
        }
    }

    public void clear() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
