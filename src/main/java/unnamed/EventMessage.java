package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * An event of the mail SDK: its type, its data, and for a task its status (0 started, 1 done, 2 failed,
 * 3 in progress), its progress in percent and its error; a task's event also names its account and may carry
 * a message. A task changes its event in place as it goes.
 */
public class EventMessage {

    public final String eventType;
    public Object data;
    public int status;
    public final int progress;
    public AlimeiSdkException error;
    public String accountName;
    public String message;

    public EventMessage(String type, String accountName, int status) {
        this(type, null, status, 0, null);
        this.accountName = accountName;
    }

    public EventMessage(String type, Object data, int status, int progress, AlimeiSdkException error) {
        this.eventType = type;
        this.data = data;
        this.status = status;
        this.progress = progress;
        this.error = error;
    }
}
