package unnamed;

/**
 * A wifi the device sees: its name (ssid), access point (bssid), signal level, when it was seen
 * (microseconds since boot, 0 unknown) and whether the device is connected to it (connectState 1).
 */
public class WifiSignalInfo {
    public String ssid;
    public String bssid;
    public int level;
    public long timestamp;
    public int connectState;
}
