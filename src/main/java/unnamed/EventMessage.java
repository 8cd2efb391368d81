package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * An event of the mail SDK: its type, its data, and for a task its status (1 done, 2 failed,
 * 3 in progress), its progress in percent and its error.
 */
public class EventMessage {

    public final String eventType;
    public final Object data;
    public final int status;
    public final int progress;
    public final AlimeiSdkException error;

    public EventMessage(String type, Object data, int status, int progress, AlimeiSdkException error) {
        this.eventType = type;
        this.data = data;
        this.status = status;
        this.progress = progress;
        this.error = error;
    }
}
