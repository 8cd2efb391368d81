package unnamed;

import android.content.Context;

import com.alibaba.lightapp.runtime.dinamicx.miniwidget.MiniWidgetDXEngine;
import com.alibaba.lightapp.runtime.miniwidget.MiniDXWidget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The mini widgets' engines: one per context, shared by the widgets shown in it, and released
 * when the last of them lets it go.
 */
public final class DXEngineProvider {

    private static final Map<Context, Entry> ENGINES = new HashMap<>();

    private DXEngineProvider() {
    }

    public static synchronized MiniWidgetDXEngine getEngine(Context context, MiniDXWidget widget) {
        Entry entry = ENGINES.get(context);
        if (entry == null) {
            entry = new Entry();
            ENGINES.put(context, entry);
        }
        entry.widgets.add(widget);
        return entry.engine;
    }

    public static synchronized void releaseEngine(Context context, MiniDXWidget widget) {
        Entry entry = ENGINES.get(context);
        if (entry == null) {
            return;
        }
        entry.widgets.remove(widget);
        if (entry.widgets.isEmpty()) {
            ENGINES.remove(context);
        }
    }

    private static final class Entry {
        final MiniWidgetDXEngine engine = new MiniWidgetDXEngine();
        final Set<MiniDXWidget> widgets = new HashSet<>();
    }
}
