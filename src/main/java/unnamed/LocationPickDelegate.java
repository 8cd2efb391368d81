/*
 * Holds the location chosen for a post as a PoiItem, converts it to and from GeoDataObject, and
 * shows it in a BaseLocationView. A pick starts with requestLocationPermission, whose grant opens
 * the picking page. The result comes back as a local broadcast that PoiInfoReceiver, registered
 * through registerPoiReceiver, passes to updateData. The seed ties each broadcast to the delegate
 * that asked for it.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalk.circle.create.delegate.BaseDelegate;
import com.alibaba.android.dingtalk.circle.profession.create.widget.BaseLocationView;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.GeoDataObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public final class LocationPickDelegate extends BaseDelegate {
    private static final String[] LOCATION_PERMISSIONS = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
    /**
     * Sent with the pick request and compared by PoiInfoReceiver against the seed in each
     * broadcast.
     */
    long                         seed                = ActivityUtils2.newSeed();
    /**
     * When false, requestLocationPermission does nothing.
     */
    public boolean               autoRequest         = true;
    private BroadcastReceiver    poiReceiver;
    public BaseLocationView locationView;
    View.OnClickListener         locateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click on the location view hands null to updateData.
            updateData(null);
        }
    };

    @Override
    public Object toDataObject(Object data) {
        final PoiItem checkedPoi = (PoiItem) data;
        if (checkedPoi != null) {
            GeoDataObject av = new GeoDataObject();
            LatLonPoint point = checkedPoi.getLatLonPoint();
            // Coordinates are narrowed from double to float here, so some precision is lost on
            // each round trip through fromDataObject.
            av.setLatitude((float) point.getLatitude());
            av.setLongitude((float) point.getLongitude());
            av.setPoiTitle(checkedPoi.getTitle());
            return av;
        }
        return null;
    }

    @Override
    public Object fromDataObject(Object data) {
        GeoDataObject loc = (GeoDataObject) data;
        PoiItem poiItem = null;
        if (loc != null) {
            LatLonPoint point = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
            loc.getPoiTitle();
            // Only the point and title survive; the id and snippet are empty strings.
            poiItem = new PoiItem("", point, loc.getPoiTitle(), "");
        }
        return poiItem;
    }

    @Override
    public void bindView(Object data) {
        final PoiItem checkedPoi = (PoiItem) data;
        locationView.bindUI(checkedPoi);
    }

    public LocationPickDelegate(Context context, BaseLocationView locationView) {
        super(context);
        this.locationView = locationView;
    }

    public void unregisterPoiReceiver() {
        if (poiReceiver != null) {
            // The receiver field is kept, so a later registerPoiReceiver reuses the same instance.
            LocalBroadcastManager.getInstance(AppContextHolder2.getAppContext()).unregisterReceiver(poiReceiver);
        }
    }

    public void registerPoiReceiver() {
        locationView.setListener(locateClickListener);
        // Created once and reused across register and unregister cycles.
        if (poiReceiver == null) {
            poiReceiver = new PoiInfoReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.action.poi_info_v2");
        LocalBroadcastManager.getInstance(ActivityUtils2.getSafeContext(getContext())).registerReceiver(poiReceiver, intentFilter);
    }

    public void requestLocationPermission() {
        if (autoRequest && context instanceof Activity) {
            // Request code 1 asks for fine and coarse location; skipped when the context is not an
            // Activity.
            PermissionRequester.request((Activity) context, 1, LOCATION_PERMISSIONS, new LocationPermissionGrant(this));
        }
    }
}
