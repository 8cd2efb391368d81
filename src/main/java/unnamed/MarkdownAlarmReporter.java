/*
 * Sends the markdown text of a message as an alarm, together with its message type and message id.
 * The alarm call also gets a sampling value that comes from remote config.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.HashMap;
import java.util.Map;

public final class MarkdownAlarmReporter {
    public static void sendAlarm(String messageType, long messageId, String markdownText) {
        // Null or empty markdown text sends no alarm at all.
        if (!StrUtils.isEmpty(markdownText)) {
            Map<String, String> param = new HashMap<>();
            param.put("type", messageType);
            param.put("messageId", String.valueOf(messageId));
            param.put("markdownText", markdownText);
            // The config string is parsed as an int; if it cannot be parsed, 1000 is used, which
            // equals the config default.
            MainModuleInterface.getInstance().reportAlarm("+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeF4xWAy3BNsBgyN08SX8b1r8jlim+1xxahJ8QiMKhARV7TXcziUo3AAshEnr2mNO30uY46/1EaqUzrZ7rEyAz3ba+yv4rlRxAQbuDQCcOZTZ4=", param, NumberUtils.parseIntOrDefault(getSampleRate(), 1000));
        }
    }

    /**
     * Reads key "markdown_robot_alarm_sample_enable_android" in group "im" and returns "1000" when
     * the key is unset.
     */
    private static String getSampleRate() {
        GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
        return GaeaConfigInterface.getStringConfig(configInterface, "im", "markdown_robot_alarm_sample_enable_android", "1000");
    }
}
