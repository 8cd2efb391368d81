package unnamed;

/**
 * Addresses of the contact module's pages.
 */
public final class ContactRoutes {
    /** The management settings of an org (the org comes in the intent's extras). */
    public static final String ORG_MANAGE_URL = "dingtalk://dingtalkclient/page/org_manage_setting";

    private ContactRoutes() {
    }
}
