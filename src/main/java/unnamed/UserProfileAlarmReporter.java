package unnamed;

import com.alibaba.android.user.monitor.UserProfileAlarmModel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts the profile look-ups of the signed-in person by kind (uid, mobile, staff id), so that
 * unusually many look-ups can be told; each is written to the log with its count.
 */
public final class UserProfileAlarmReporter {
    private static final UserProfileAlarmReporter INSTANCE = new UserProfileAlarmReporter();
    private final Map<UserProfileAlarmModel.RpcType, Integer> counts =
            new EnumMap<UserProfileAlarmModel.RpcType, Integer>(UserProfileAlarmModel.RpcType.class);

    public static UserProfileAlarmReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(long uid, UserProfileAlarmModel.RpcType type) {
        Integer count = counts.get(type);
        count = count == null ? 1 : count + 1;
        counts.put(type, count);
        AppLogger.log("user_alarm", "UserProfileAlarmReporter", uid + " " + type + " " + count);
    }
}
