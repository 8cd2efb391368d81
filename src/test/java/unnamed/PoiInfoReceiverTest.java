package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.create.widget.BaseLocationView;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.GeoDataObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class PoiInfoReceiverTest {
    private Activity activity;
    private BaseLocationView locationView;
    private LocationPickDelegate delegate;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        locationView = new BaseLocationView(activity);
        // As the post editor does when it binds its place row.
        delegate = new LocationPickDelegate(activity, locationView);
        delegate.registerPoiReceiver();
    }

    private void sendPick(long seed, PoiItem poi) {
        // What the map page sends back once a place is picked.
        Intent intent = new Intent("com.workapp.action.poi_info_v2");
        intent.putExtra("intent_key_seed", seed);
        intent.putExtra("poi_info_key", poi);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePickedPlaceIsShownAndCarriedByThePost() {
        PoiItem poi = new PoiItem("p1", new LatLonPoint(30.25, 120.5), "West Lake", "");
        sendPick(delegate.seed, poi);

        assertSame(poi, delegate.data);
        assertEquals("West Lake", ((TextView) locationView.getLocationView()).getText().toString());
        GeoDataObject geo = (GeoDataObject) delegate.getGeoData();
        assertEquals("West Lake", geo.getPoiTitle());
        assertEquals(30.25f, geo.getLatitude(), 0f);
        assertEquals(120.5f, geo.getLongitude(), 0f);
    }

    @Test
    public void anotherPickersPlaceIsIgnored() {
        sendPick(delegate.seed + 1, new PoiItem("p2", new LatLonPoint(1, 2), "Elsewhere", ""));
        assertNull(delegate.data);
    }

    @Test
    public void removingThePlaceClearsTheSelection() {
        sendPick(delegate.seed, new PoiItem("p1", new LatLonPoint(1, 2), "Office", ""));
        // The row's remove button is the delegate's clear listener.
        View clear = ((android.view.ViewGroup) locationView).getChildAt(1);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertNull(delegate.data);
        assertNull(delegate.getGeoData());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void aPostsPlaceComesBackAsThePickedOne() {
        GeoDataObject geo = new GeoDataObject();
        geo.setLatitude(10f);
        geo.setLongitude(20f);
        geo.setPoiTitle("Home");
        delegate.setGeoData(geo);
        PoiItem poi = (PoiItem) delegate.data;
        assertEquals("Home", poi.getTitle());
        assertEquals(10.0, poi.getLatLonPoint().getLatitude(), 0.0);
    }
}
