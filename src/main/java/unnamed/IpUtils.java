package unnamed;

import java.net.Inet6Address;
import java.net.InetAddress;

/** Tells literal IP addresses apart. */
public final class IpUtils {

    private IpUtils() {
    }

    /** Whether the host is an IPv6 literal (never looked up by name). */
    public static boolean isIpv6Address(String host) {
        if (host == null || host.indexOf(':') < 0) {
            return false;
        }
        try {
            return InetAddress.getByName(host) instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }
}
