package unnamed;

/** Constants of the verify flows. */
public final class VerifyConstants {
    /** The seed of the flow a code sign-in starts; its identify broadcasts carry it. */
    public static final String SEED = "login_by_sms";

    private VerifyConstants() {
    }
}
