package unnamed;

/** How many people the contact picker takes at once. */
public final class ContactLimits {
    public static int chooseCountLimit = 1000;

    private ContactLimits() {
    }

    /** The person's entries in the phone's contacts, found by their mobile; null without one. */
    public static java.util.List<com.alibaba.android.dingtalk.userbase.model.LocalContactObject> queryLocalContacts(long uid, String mobile) {
        if (mobile == null) {
            return null;
        }
        return new java.util.ArrayList<>(ContactHelper2.getLocalContactsByMobile(java.util.Collections.singletonList(mobile)).values());
    }
}
