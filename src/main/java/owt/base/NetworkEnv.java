/*
 * Lists device network states, with helpers that count WifiAndCellular as having both Wi-Fi and
 * cellular, while VPN, Unknown and None count as neither.
 */
package owt.base;

/**
 * The network environment of current device.
 */
public enum NetworkEnv {
    Unknown, None, WifiOnly, CellularOnly, WifiAndCellular, VPN;

    public static boolean hasWifi(NetworkEnv status) {
        return status == NetworkEnv.WifiAndCellular || status == NetworkEnv.WifiOnly;
    }

    public static boolean hasCellular(NetworkEnv status) {
        return status == NetworkEnv.WifiAndCellular || status == NetworkEnv.CellularOnly;
    }
}
