package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds one alarm of a conference: its type, sub type, extras and the session it is about. */
public final class ConfAlarm {
    private ConfAlarm() {
    }

    public static AlarmRecord create(TeleConfAlarmHelper.AlarmType type) {
        return new AlarmRecord(type);
    }

    public static final class AlarmRecord {
        final TeleConfAlarmHelper.AlarmType type;
        final Map<String, String> extras = new LinkedHashMap<>();
        public String subType;
        /** The session the alarm is about; its conference id and biz type go with the extras. */
        public IConfSession session;

        AlarmRecord(TeleConfAlarmHelper.AlarmType type) {
            this.type = type;
        }

        public AlarmRecord addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public void commit() {
            Map<String, String> all = new LinkedHashMap<>(extras);
            if (session != null) {
                all.put("conf_id", session.getConfId());
                if (session.getConfInfo() != null) {
                    all.put("biz_type", session.getConfInfo().bizType);
                }
            }
            TeleConfAlarmHelper.alarm(type, subType, ExtInfoParser.toJson(all));
        }
    }
}
