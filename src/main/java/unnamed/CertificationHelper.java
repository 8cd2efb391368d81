package unnamed;

/**
 * Whether an org's certification mark is shown in the list of the person's orgs.
 */
public final class CertificationHelper {
    private CertificationHelper() {
    }

    public static boolean shouldShow(long orgId) {
        return !OrgPermissionChecker.getInstance().isCertificationHidden(orgId);
    }
}
