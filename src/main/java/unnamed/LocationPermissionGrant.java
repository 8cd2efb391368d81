/*
 * Runs once location permission is granted and opens the location-picking page, passing a bundle
 * with the delegate's seed, current point and a center marker.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.models.LocationMarker;

final class LocationPermissionGrant extends PermissionListener {
    final LocationPickDelegate delegate;

    LocationPermissionGrant(LocationPickDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void grant() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_location_image", true);
        bundle.putString("intent_key_location_from", "location_from_ding_meeting");
        // The seed is echoed back in the result broadcast so PoiInfoReceiver can ignore replies
        // meant for another delegate.
        bundle.putLong("intent_key_seed", delegate.seed);
        // delegate.data must be Parcelable or null, otherwise this cast throws.
        bundle.putParcelable("poi_info_key", (Parcelable) delegate.data);
        LocationMarker locationMarker = new LocationMarker();
        locationMarker.redId = AppResources2.DrawableRes.msg_select_location_mark;
        locationMarker.anchorX = 0.0F;
        locationMarker.anchorY =  - 0.35F;
        bundle.putSerializable("location_center_marker", locationMarker);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToLocationPage(delegate.context, bundle);
    }
}
