package unnamed;

/** The key that drafts are encrypted with before they are logged, from the mail's key store. */
public final class DraftKeyProvider {

    private DraftKeyProvider() {
    }

    public static byte[] getKey() {
        return EncryptHelper.getInstance().keyOf(AppContextHolder3.getInstance().getContext(), "mail_draft");
    }
}
