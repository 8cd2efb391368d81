package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.moban.interfaces.videoconf.IConfModePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting modes a person may start in: the common meeting always, and the classroom while it is
 * the mode last chosen. The entries are made once and kept until clear.
 */
public final class ConfModeLoader {
    private static final String KEY_MODE = "conf_mode_selected_type";
    private static List<ConfModeEntry> entries;

    public static synchronized void loadModeEntries(DDCallback<List<ConfModeEntry>> callback) {
        if (entries == null) {
            entries = new ArrayList<>();
            entries.add(new ConfModeEntry("0", true));
            entries.add(new SpecialModeEntry("1", "1".equals(PreferenceUtils.getString(KEY_MODE, "0"))));
        }
        CallbackUtils3.deliver(callback, (List<ConfModeEntry>) new ArrayList<>(entries));
    }

    /** The entries of the modes that a plug-in of the page stands for, in the entries' order. */
    public static List<ConfModeEntry> filterEntries(List<ConfModeEntry> entries, List plugins) {
        List<ConfModeEntry> result = new ArrayList<>();
        if (entries == null || plugins == null) {
            return result;
        }
        for (ConfModeEntry entry : entries) {
            for (Object plugin : plugins) {
                if (entry != null && plugin instanceof IConfModePlugin
                        && StringUtils3.isEqual(entry.type, ((IConfModePlugin) plugin).getModeType())) {
                    result.add(entry);
                    break;
                }
            }
        }
        return result;
    }

    /** Makes the entry's mode the one meetings start in. */
    public static void load(ConfModeEntry entry) {
        PreferenceUtils.putString(KEY_MODE, entry == null ? "0" : entry.type);
    }

    public static synchronized void clear() {
        entries = null;
    }
}
