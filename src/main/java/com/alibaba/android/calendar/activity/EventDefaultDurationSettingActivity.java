/*
 * Lists default event durations and saves the chosen one as a cloud setting. onCreate reads the
 * current value and builds the row labels, either from a JSON option list or from four built-in
 * choices. While doing so it fills durationMap, which maps each label to its minutes. The click
 * listener and the adapter both look up durations by label through that map, so each label must be
 * unique. Tapping the row that is already selected does nothing; any other choice is written
 * through updateSetting, and the screen then closes.
 */
package com.alibaba.android.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppContextHolder3;
import unnamed.AppResources.Ids;
import unnamed.AppResources.Layouts;
import unnamed.AppResources.Strings;
import unnamed.CalendarCloudSettings;
import unnamed.CalendarFlags;
import unnamed.CollectionUtils2;
import unnamed.LayoutSelector;
import unnamed.Logger2;
import unnamed.NumberUtils;
import unnamed.ResourceUtils4;

public class EventDefaultDurationSettingActivity extends CalendarBaseActivity {
    /**
     * Holds label → duration in minutes, and is cleared and refilled by whichever loader builds
     * the labels. As a result, every row in adapter.items has an entry here.
     */
    final Map<String, Long> durationMap = new HashMap<String, Long>();
    DurationAdapter adapter;
    /**
     * Holds the chosen duration in minutes. getView compares it against the map values to decide
     * which row shows the arrow.
     */
    long selectedDuration;

    private ListView listView;

    public EventDefaultDurationSettingActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(Layouts.calendar_activity_setting_list);
        this.mActionBar.setTitle(getString(Strings.dt_calendar_create_event_default_duration));
        this.listView = (ListView) findViewById(Ids.item_list);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View view, int position,
                                          long id) {
                String label = (String) parent.getItemAtPosition(position);
                // The row label always has a map entry, because the list and the map are filled by
                // the same loader.
                long duration = (durationMap.get(label));
                if (duration == selectedDuration) {
                    return;
                } else {
                    selectedDuration = durationMap.get(label);
                }
                Logger2.log(new String[]{"[EventDefaultDurationSettingActivity] onItemClick mEventDefaultDuration="
                        + String.valueOf(selectedDuration)});

                long defaultDuration = selectedDuration;
                // Only positive values are written. Both loaders add only positive durations, so
                // in practice every new choice is saved.
                if (defaultDuration > 0L) {
                    // The minutes are stored as a decimal string under calendar_function /
                    // c_setting_default_duration, for example 90 → "90".
                    CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_default_duration",
                            String.valueOf(defaultDuration), CloudSetting.EffectScopeType.ALL, true);
                }
                adapter.notifyDataSetChanged();
                // The list is refreshed first and the screen then closes, so one tap both saves
                // and leaves.
                finish();
            }
        });
        // This is read before any rows exist, so the first getView already marks the current
        // duration.
        this.selectedDuration = CalendarCloudSettings.getDefaultDuration();
        adapter = new DurationAdapter(getApplicationContext());
        String durationJson = CalendarFlags.getDefaultDurationOptions();
        List<String> labels;
        // Three cases fall back to the built-in 30/60/120/180 options: missing or empty JSON,
        // malformed JSON (which the loader turns into an empty list), and JSON with no positive
        // values.
        if (TextUtils.isEmpty(durationJson)) {
            labels = defaultDurationLabels();
        } else {
            labels = loadDurationsFromJson(durationJson);
            if (CollectionUtils2.isEmpty(labels)) {
                labels = defaultDurationLabels();
            }
        }
        // The items are added before setAdapter, so the list is complete on its first layout.
        this.adapter.items.addAll(labels);
        this.adapter.notifyDataSetChanged();
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Parses a JSON array of minute values into labels and fills durationMap. Malformed JSON fails
     * in the constructor, so the result is an empty list. Entries that are non-numeric, zero or
     * negative parse to 0 or below and are dropped; for example, ["30","abc","120"] gives two
     * labels, 30 in minutes and 2 in hours.
     */
    private List<String> loadDurationsFromJson(String durationJson) {
        List<String> result = new ArrayList<String>();
        durationMap.clear();
        try {
            JSONArray array = new JSONArray(durationJson);
            for (int index = 0; index < array.length(); index++) {
                long duration = NumberUtils.parseLong(array.optString(index), 0L);
                if (duration > 0L) {
                    String label;
                    // Whole multiples of 60 are shown in hours; any other value is shown in
                    // minutes, so each distinct duration gets its own label.
                    long hour = duration / 60;
                    // For example, 180 gives hour 3 with no remainder and uses the hour pattern,
                    // while 150 gives hour 2 with remainder 30 and so uses the minute pattern with
                    // 150.
                    if (hour > 0 && duration % 60 == 0) {
                        label = AppContextHolder3.getInstance().getContext().getString(
                                Strings.dt_calendar_time_pattern_started_hour_AT, String.valueOf(hour));
                    } else {
                        label = AppContextHolder3.getInstance().getContext().getString(
                                Strings.dt_calendar_time_pattern_started_minute_AT, String.valueOf(duration));
                    }
                    result.add(label);
                    durationMap.put(label, Long.valueOf(duration));
                }
            }
        } catch (JSONException e) {
            Logger2.log(new String[]{e.getMessage()});
        }
        return result;
    }

    /**
     * The list and the map resolve the same four string resources, so their keys match exactly,
     * and each built-in label maps to 30, 60, 120 or 180 minutes.
     */
    private List<String> defaultDurationLabels() {
        List<String> result = new ArrayList<String>();
        result.add(ResourceUtils4.getString(Strings.dt_calendar_setting_default_duration_30));
        result.add(ResourceUtils4.getString(Strings.dt_calendar_setting_default_duration_60));
        result.add(ResourceUtils4.getString(Strings.dt_calendar_setting_default_duration_120));
        result.add(ResourceUtils4.getString(Strings.dt_calendar_setting_default_duration_180));
        durationMap.clear();
        durationMap.put(ResourceUtils4.getString(Strings.dt_calendar_setting_default_duration_30), Long.valueOf(30L));
        durationMap.put(ResourceUtils4.getString(Strings.dt_calendar_setting_default_duration_60), Long.valueOf(60L));
        durationMap.put(ResourceUtils4.getString(Strings.dt_calendar_setting_default_duration_120), Long.valueOf(120L));
        durationMap.put(ResourceUtils4.getString(Strings.dt_calendar_setting_default_duration_180), Long.valueOf(180L));
        return result;
    }

    final class DurationAdapter extends BaseAdapter {
        final List<String> items = new ArrayList<String>();
        private final Context context;

        public DurationAdapter(Context context) {
            this.context = context;
        }

        public final int getCount() {
            return this.items.size();
        }

        public final Object getItem(int position) {
            // An out-of-range position returns null, and getView then leaves that row's recycled
            // contents unchanged.
            return position >= 0 && position < this.getCount() ? this.items.get(position) : null;
        }

        public final long getItemId(int position) {
            return (long) position;
        }

        public final View getView(int position, View convertView, ViewGroup var3) {
            DurationAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context)
                        .inflate(LayoutSelector.select(Layouts.calendar_activity_setting_list_item,
                                Layouts.calendar_activity_setting_list_item_font_adapter_v2), null);
                holder = new DurationAdapter.ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(Ids.start_day_item_title);
                holder.arrowView = (IconFontTextView) convertView.findViewById(Ids.start_day_item_right_arrow);
                // The holder is cached in the view tag, so recycled rows skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (DurationAdapter.ViewHolder) convertView.getTag();
            }

            String label = (String) this.getItem(position);
            if (label != null) {
                holder.titleView.setText(label);
                // The arrow shows only on the row whose mapped minutes equal selectedDuration; a
                // label with no map entry counts as 0. INVISIBLE is used rather than GONE so the
                // title keeps the same width on every row.
                boolean visible = EventDefaultDurationSettingActivity.this.selectedDuration
                        == NumberUtils.unboxLong(durationMap.get(label), 0L);
                if (visible) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        final class ViewHolder {
            TextView titleView;
            IconFontTextView arrowView;

            ViewHolder() {
            }
        }
    }
}
