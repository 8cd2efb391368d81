package com.alibaba.android.calendar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.wukong.settings.CloudSetting;

import unnamed.CalendarCloudSettings;
import unnamed.LayoutSelector;
import unnamed.R;

/**
 * Lists the days a calendar week may start on, the kept one marked; choosing another keeps it in
 * the cloud setting "c_setting_startday" and closes the screen.
 */
public class OneWeekStartDaySettingActivity extends CalendarBaseActivity {
    private static final int[] DAY_NAMES = {R.string.common_week_sunday, R.string.common_week_monday,
            R.string.common_week_tuesday, R.string.common_week_wednesday, R.string.common_week_thursday,
            R.string.common_week_friday, R.string.common_week_saturday};
    EnumCalendarOneWeekStartDay selected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_activity_setting_list);
        mActionBar.setTitle(getString(R.string.dt_calendar_setting_week_start_day));
        selected = CalendarCloudSettings.getWeekStartDay();
        ListView listView = (ListView) findViewById(R.id.item_list);
        listView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return EnumCalendarOneWeekStartDay.values().length;
            }

            public Object getItem(int position) {
                return EnumCalendarOneWeekStartDay.values()[position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(OneWeekStartDaySettingActivity.this).inflate(LayoutSelector.select(
                            R.layout.calendar_activity_setting_list_item, R.layout.calendar_activity_setting_list_item_font_adapter_v2), null);
                }
                ((TextView) convertView.findViewById(R.id.start_day_item_title)).setText(DAY_NAMES[position]);
                convertView.findViewById(R.id.start_day_item_right_arrow).setVisibility(
                        getItem(position) == selected ? View.VISIBLE : View.INVISIBLE);
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EnumCalendarOneWeekStartDay day = (EnumCalendarOneWeekStartDay) parent.getItemAtPosition(position);
                if (day == selected) {
                    return;
                }
                selected = day;
                CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_startday",
                        String.valueOf(day.getFirstDayOfWeek()), CloudSetting.EffectScopeType.ALL, true);
                finish();
            }
        });
    }
}
