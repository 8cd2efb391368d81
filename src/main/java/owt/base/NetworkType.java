/*
 * Enumerates network connection kinds and converts wire strings to them through parse, which falls
 * back to Unknown for anything it does not recognise.
 */
package owt.base;

import owt.base.utils.StringUtils;

/**
 * NetworkType enumerates the type of network connection.
 */
public enum NetworkType {
    /**
     * Unknown.
     */
    Unknown,
    /**
     * Any type.
     */
    Any,
    /**
     * Wifi.
     */
    Wifi,
    /**
     * Cellular.
     */
    Cellular,
    /**
     * VPN.
     */
    VPN,

    ;

    /**
     * Matching is exact and case-sensitive, so "wifi" returns Unknown, and the string "Wildcard",
     * not "Any", selects Any.
     */
    public static NetworkType parse(String value) {
        if (StringUtils.isEmpty(value)) {
            return NetworkType.Unknown;
        }
        switch (value) {
            case "Wildcard":
                return NetworkType.Any;

            case "Wifi":
                return NetworkType.Wifi;

            case "Cellular":
                return NetworkType.Cellular;

            case "VPN":
                return NetworkType.VPN;

            default:
                return NetworkType.Unknown;
        }
    }
}
