/*
 * Sends a diagnostic alarm as a robot chat message to a given target. sendAlarm is the unsampled
 * form of sendAlarmWithSampling. sendAlarmWithSampling drops the call when the target is empty,
 * the map is null, the network is down or the sample misses. Otherwise it builds a multi-line text
 * with the user agent, current uid, time, up to three recent page names and the map as JSON, then
 * hands it to the robot message sender.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.NativeRobotMessageSender;
import com.alibaba.doraemon.impl.health.Statistics.traffic.statsmanager.OnActivityLifeCycleHelper;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.WKManager;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmReporter {
    /**
     * Passes a sample rate of 1, so every call that gets past the target, map and network checks
     * is sent.
     */
    public static void sendAlarm(String target, Map<String, String> map) {
        sendAlarmWithSampling(target, map, 1);
    }

    /**
     * For sampleRate, 1 always sends and zero or negative never sends, silently. Any larger N
     * sends only when nextInt(N) hits N/2, which is about one call in N. For example, N=10 sends
     * only on a draw of 5.
     */
    public static void sendAlarmWithSampling(String target, Map<String, String> map, int sampleRate) {
        if (!TextUtils.isEmpty(target) && map != null) {
            if (!ActivityUtils2.isNetworkAvailable(AppContextHolder3.getInstance().getContext())) {
                // With no network the alarm is logged locally and dropped, not queued for later.
                AppLogger.log("alarm", (String) null, "alarm network unAvailable");
            } else if (sampleRate <= 0 || (sampleRate != 1 && new Random().nextInt(sampleRate) != sampleRate / 2)) {
            } else {
                DDStringBuilder dDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                dDStringBuilder.append("[ua] ").append(WKManager.getUserAgent(AppContextHolder3.getInstance().getContext())).append("\n");
                dDStringBuilder.append("[uid] ").append(AppContextHolder3.getInstance().account.getCurrentUid()).append("\n");
                dDStringBuilder.append("[time] ").append(ActivityUtils2.getCurrentTime()).append("\n");
                // Each page line is added only when that name is known, so a report carries
                // anywhere from zero to three of them.
                String topActivityName = OnActivityLifeCycleHelper.getInstance().getTopActivityName();
                if (!TextUtils.isEmpty(topActivityName)) {
                    dDStringBuilder.append("[page1] ").append(topActivityName).append("\n");
                }
                String top2ActivityName = OnActivityLifeCycleHelper.getInstance().getTop2ActivityName();
                if (!TextUtils.isEmpty(top2ActivityName)) {
                    dDStringBuilder.append("[page2] ").append(top2ActivityName).append("\n");
                }
                String top3ActivityName = OnActivityLifeCycleHelper.getInstance().getTop3ActivityName();
                if (!TextUtils.isEmpty(top3ActivityName)) {
                    dDStringBuilder.append("[page3] ").append(top3ActivityName).append("\n");
                }
                dDStringBuilder.append("[data] ");
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry<String, String> next : map.entrySet()) {
                    String key = next.getKey();
                    String value = next.getValue();
                    // Entries with an empty key or value are left out of the JSON. A JSONException
                    // from put is printed and only that entry is skipped.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            jSONObject.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                dDStringBuilder.append(jSONObject.toString());
                NativeRobotMessageSender.Message message = new NativeRobotMessageSender.Message();
                message.content = dDStringBuilder.toString();
                // The whole builder text goes out as a single message body.
                IMInterface.getInstance().getRobotMessageSender().send(target, message);
            }
        }
    }
}
