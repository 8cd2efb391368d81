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

    // The org management header asks under these names.
    public boolean shouldHideAuthTag(long orgId) {
        return isCertificationHidden(orgId);
    }

    public boolean shouldHideProTag(long orgId) {
        return isProTagHidden(orgId);
    }

    public boolean shouldHideExclusiveTag(long orgId) {
        return isExclusiveHidden(orgId);
    }

    /** Whether the org's ding index is hidden; as with the other marks, no config names such an org. */
    public boolean shouldHideDingIndex(long orgId) {
        return false;
    }
}
