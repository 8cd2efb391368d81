package unnamed;

/**
 * Which marks of an org the contact list hides. No config in the program names an org whose
 * certification or pro mark is hidden, so every org shows them.
 */
public class OrgPermissionChecker {
    private static final OrgPermissionChecker INSTANCE = new OrgPermissionChecker();

    public static OrgPermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean isCertificationHidden(long orgId) {
        return false;
    }

    public boolean isProTagHidden(long orgId) {
        return false;
    }

    public boolean isExclusiveHidden(long orgId) {
        return false;
    }
}
