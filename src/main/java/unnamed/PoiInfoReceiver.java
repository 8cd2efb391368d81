/*
 * Takes the point picked on the location page from a local broadcast and hands it to its
 * delegate's updateData.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;

/**
 * 接收选点页面返回的poi信息
 */
final class PoiInfoReceiver extends BroadcastReceiver {
    final LocationPickDelegate delegate;

    PoiInfoReceiver(LocationPickDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            DebugChecks.check(false, "no action");
            return;
        }
        // A missing seed extra reads as 0; any broadcast whose seed differs from the delegate's is
        // dropped, so each delegate only takes its own results.
        long seed = IntentExtras.getLong(intent, "intent_key_seed", 0L);
        if (delegate.seed != seed) {
            return;
        }

        if ("com.workapp.action.poi_info_v2".equals(action)) {
            PoiItem poiItem = (PoiItem) intent.getParcelableExtra("poi_info_key");
            delegate.updateData(poiItem);
        }
    }
}
