package unnamed;

/**
 * An event of a space (dentry) task: its action ("cspace_dentry_..."), its account and its status
 * (0 started, 1 done, 2 failed).
 */
public class CspaceEvent extends EventMessage {

    public CspaceEvent(String action, String accountName, int status) {
        super(action, accountName, status);
    }
}
