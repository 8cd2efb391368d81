// Stand-in for the maker's map SDK's location: a platform location with the region code of where it
// is (empty where no region is known).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String adCode = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAdCode() {
        return adCode;
    }
}
