/*
 * Keeps replay search keywords in memory and persists them to preferences as one comma-joined
 * string. The constructor loads and splits that string; saveToSp joins the list and writes it
 * back. Callers change the public list directly and must call saveToSp for their changes to
 * survive.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReplaySearchHistoryHelper {
    public List<String> history = new CopyOnWriteArrayList<>();

    public ReplaySearchHistoryHelper() {
        String value = PreferenceUtils2.getString("live_replay_search_history");
        if (TextUtils.isEmpty(value)) {
            history.clear();
        } else {
            // CN: 初始化历史关键词
            String[] array = value.split(",");
            if (array != null) {
                history.addAll(Arrays.asList(array));
            }
        }
        LogHelper.logLive("ReplaySearchHistoryHelper-getFromSp: history = ", value);
    }

    public final void saveToSp() {
        String value;
        if (!CollectionUtils3.isEmpty(history)) {
            StringBuilder sb = new StringBuilder();
            for (String word : history) {
                sb.append(word).append(",");
            }
            // Drops the trailing comma, so [a, b] gives "a,b", which the constructor's split turns
            // back into two words.
            sb.deleteCharAt(sb.length() - 1);
            value = sb.toString();
        } else {
            value = "";
        }
        PreferenceUtils2.putString("live_replay_search_history", value);
        LogHelper.logLive("ReplaySearchHistoryHelper-saveToSp: history = ", value);
    }
}
