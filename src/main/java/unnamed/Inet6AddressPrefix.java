/*
 * Pairs an IPv6 address with a prefix length and prints them in CIDR form. For example, length 64
 * prints as the host address followed by /64.
 */
package unnamed;

import java.net.Inet6Address;

public final class Inet6AddressPrefix {
    public Inet6Address address;
    public int prefixLength;

    public Inet6AddressPrefix(Inet6Address address, int prefixLength) {
        this.prefixLength = prefixLength;
        this.address = address;
    }

    @Override
    public final String toString() {
        return address.getHostAddress() + "/" + prefixLength;
    }
}
