package unnamed;

import com.alibaba.alimei.framework.eventcenter.EventListener;
import com.alibaba.alimei.sdk.model.AttachmentModel;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The mail SDK's event center: listeners register for event types and are told of each event of
 * those types. It also says where a downloaded attachment lies.
 */
public class AlimeiEventCenter {

    private static final AlimeiEventCenter DEFAULT = new AlimeiEventCenter();

    private final Map<EventListener, Set<String>> listeners = new LinkedHashMap<>();

    public static AlimeiEventCenter getDefault() {
        return DEFAULT;
    }

    public synchronized void registerEventListener(EventListener listener, String... types) {
        listeners.put(listener, new HashSet<>(Arrays.asList(types)));
    }

    public synchronized void unregisterEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void postEvent(EventMessage message) {
        Map<EventListener, Set<String>> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(listeners);
        }
        for (Map.Entry<EventListener, Set<String>> entry : copy.entrySet()) {
            if (entry.getValue().contains(message.eventType)) {
                entry.getKey().onEvent(message);
            }
        }
    }

    /** Where the attachment's content is kept: one folder a mail in the program's files. */
    public static File getAttachmentFile(AttachmentModel model) {
        android.content.Context context = AppContextHolder3.getInstance().getContext();
        if (model == null || context == null || model.name == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "mail_attachments/" + model.parentItemServerId + "/" + model.id);
        return new File(dir, model.name);
    }
}
