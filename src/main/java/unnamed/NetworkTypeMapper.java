package unnamed;

import com.alibaba.android.mozisdk.conf.NetworkType;

/** Turns the media engine's network kinds into the conference's. */
public final class NetworkTypeMapper {
    private NetworkTypeMapper() {
    }

    public static NetworkType map(owt.base.NetworkType type) {
        if (type == null) {
            return NetworkType.Unknown;
        }
        switch (type) {
            case Any:
                return NetworkType.Any;
            case Wifi:
                return NetworkType.Wifi;
            case Cellular:
                return NetworkType.Cellular;
            case VPN:
                return NetworkType.VPN;
            default:
                return NetworkType.Unknown;
        }
    }
}
