package unnamed;

/** Where a meeting club conference is created or joined: through the club's main page, or at once. */
public final class MeetClubRouter {
    private MeetClubRouter() {
    }

    /**
     * Whether the club's main page takes the request. No file names the switch of that page, so
     * it is off: the web conference service creates and joins at once.
     */
    public static boolean shouldOpenMainActivity() {
        return false;
    }
}
