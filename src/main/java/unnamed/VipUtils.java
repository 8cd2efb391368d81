package unnamed;

/**
 * Whether the signed-in person has the paid (VIP) membership. No file holds the membership or a
 * way to buy it, so, as a billing check answers unpaid, the person is not a VIP.
 */
public final class VipUtils {

    private VipUtils() {
    }

    public static boolean isVip() {
        return false;
    }
}
