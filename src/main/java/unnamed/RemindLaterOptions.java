/*
 * Builds dialog labels from a JSON array of minute strings for one notification. Zero becomes a
 * remind-when-it-happens label, and a positive count becomes a snooze label only if the event
 * starts later than that. Empty, negative, non-numeric and too-late entries are dropped. The kept
 * raw strings are stored in options in label order, so the click handler can map a dialog position
 * back to its minutes.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.enumeration.EnumCalendarNotificationType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * remind later options
 *
 */
public final class RemindLaterOptions {
    public FloatNoticeV2 notification;
    /**
     * Holds the raw strings of the shown labels, indexed by dialog position. It is replaced on
     * each successful parse.
     */
    JSONArray options;

    /**
     * Matches the three remind notification types case-insensitively. A null type matches none of
     * them.
     */
    public static boolean isRemindType(String type) {
        return EnumCalendarNotificationType.REMIND.getValue().equalsIgnoreCase(type)
                || EnumCalendarNotificationType.REMIND_LATER.getValue().equalsIgnoreCase(type)
                || EnumCalendarNotificationType.REMIND_AGAIN.getValue().equalsIgnoreCase(type);
    }

    /**
     * format options
     *
     * @param value option value
     * @return options label
     */
    private String formatOption(String value) {
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        // Only the exact text "0" gets the happen label. It skips the start-time check, so it
        // stays even after the event has begun.
        if ("0".equalsIgnoreCase(value)) {
            return ResourceUtils4.getString(AppResources.strings.dt_calendar_ding_schedule_event_remind_happen);
        }
        try {
            int currentMinutes = Integer.valueOf(value);
            if (currentMinutes < 0) {
                Logger2.log("currentMinutes < 0:", value);
                return "";
            }
            long currentTimeMinutes = ActivityUtils2.currentTimeMillis();
            // Minutes until start are truncated. With the start 30.5 minutes away, the gap is 30,
            // so a 30-minute option is dropped (30 <= 30) and a 29-minute option is kept. An event
            // that has already started gives a negative gap, which drops every positive option. A
            // null notification throws here and the entry is dropped by the catch.
            if (((notification.mStartTime - currentTimeMinutes) / (1000 * 60)) <=  currentMinutes) {
                return "";
            }
            return String.format(ResourceUtils4.getString(AppResources.strings.dt_calendar_remind_later_snooze_at_minutes), value);
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
        return "";
    }

    /**
     * get remind later option labels
     *
     * @param configString option json string
     * @return options labels
     */
    public final CharSequence[] getOptionLabels(String configString) {
        try {
            // options keeps the raw entry of each shown label, in label order, and the click
            // handler indexes into this array.
            JSONArray rawOptions = new JSONArray(configString);
            // The old options are discarded only after the input has parsed, so malformed input
            // leaves them unchanged.
            options = new JSONArray();

            List<CharSequence> optionLabelList = new ArrayList();

            for (int i = 0; i < rawOptions.length(); i++) {
                // Labels and raw values are appended together, keeping equal indexes in both
                // lists.
                String value = formatOption(rawOptions.getString(i));
                if (!StringUtils.isEmpty(value)) {
                    optionLabelList.add(value);
                    options.put(rawOptions.getString(i));
                }
            }

            CharSequence[] optionLabels = new CharSequence[optionLabelList.size()];

            for (int i = 0; i < optionLabels.length; i++) {
                optionLabels[i] = optionLabelList.get(i);
            }

            return optionLabels;
        } catch (JSONException e) {
            Logger2.log(e.getMessage());
        }

        // Malformed JSON returns null rather than an empty array, so callers must check for null.
        return null;
    }
}
