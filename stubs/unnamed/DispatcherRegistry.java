// Stand-in for the maker's APM SDK's event dispatchers (page render, activity lifecycle), which
// can't be had: each named dispatcher keeps its listeners; with no APM here, no event is sent.
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DispatcherRegistry {
    private static final Map<String, Dispatcher> DISPATCHERS = new ConcurrentHashMap<String, Dispatcher>();

    public static Dispatcher get(String name) {
        Dispatcher dispatcher = DISPATCHERS.get(name);
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
            Dispatcher old = ((ConcurrentHashMap<String, Dispatcher>) DISPATCHERS).putIfAbsent(name, dispatcher);
            if (old != null) {
                dispatcher = old;
            }
        }
        return dispatcher;
    }

    public static class Dispatcher {
        final List<Object> listeners = new CopyOnWriteArrayList<Object>();

        public void addListener(Object listener) {
            listeners.add(listener);
        }

        public void removeListener(Object listener) {
            listeners.remove(listener);
        }
    }
}
