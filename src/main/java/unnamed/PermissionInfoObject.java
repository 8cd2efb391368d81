package unnamed;

/** One condition of starting a live (its type, for which org) and whether it is met (satisfied 1). */
public class PermissionInfoObject {
    public int type;
    public int satisfied;
    public long orgId;
}
