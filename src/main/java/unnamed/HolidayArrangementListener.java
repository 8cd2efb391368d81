/*
 * Handles the reply to a holiday-arrangement request. A usable result gets its fetch time, is
 * stored as JSON in preferences and is passed to the callback. An empty reply or a failed request
 * passes the fallback arrangement to the same callback, so the caller gets exactly one of the two.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;

public final class HolidayArrangementListener implements ApiEventListener {

    final HolidayDataHolder holder;
    final Callback<HolidayArrangement> callback;
    final HolidayArrangement fallback;

    public HolidayArrangementListener(HolidayDataHolder holder, Callback<HolidayArrangement> callback,
            HolidayArrangement fallback) {
        this.holder = holder;
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onDataReceived(Object data) {
        HolidayArrangement holidays = (HolidayArrangement) data;

        // A null reply or one whose id is 0 counts as no data, so the caller receives the
        // fallback.
        if (holidays != null && holidays.id != 0) {
            // The time is stamped before serialising, so the stored JSON carries the moment of
            // this fetch.
            holidays.fetchTime = ActivityUtils.now();

            // Save to preferences
            String jsonString = JsonUtils.toJsonString(holidays);
            AppLogger.log("HolidayArrangement:", jsonString);
            PreferenceHelper.savePreference( //
                    "pref_tag_holiday_arrangement", //
                    "pref_key_holiday_arrangement", //
                    jsonString);

            // notify callback
            CallbackDispatcher.dispatch(callback, holidays);
        } else {
            CallbackDispatcher.dispatch(callback, fallback);
        }
    }

    @Override
    public void onException(String errCode, String reason) {
        AppLogger.log("getHolidayArrangementsFromServer failed, code:", errCode, ", reason:", reason);
        CallbackDispatcher.dispatch(callback, fallback);
    }

}
