package unnamed;

import java.util.LinkedList;

/** The conversations messages were last forwarded to, newest first. */
public final class ForwardRecordManager {
    private static final ForwardRecordManager INSTANCE = new ForwardRecordManager();
    private static final int MAX = 10;
    private final LinkedList<String> recent = new LinkedList<>();

    public static ForwardRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String cid) {
        recent.remove(cid);
        recent.addFirst(cid);
        if (recent.size() > MAX) {
            recent.removeLast();
        }
    }

    public void recordForward(String cid) {
        record(cid);
    }
}
