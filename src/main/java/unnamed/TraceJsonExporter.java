/*
 * Turns a trace's task records into a JSON array of complete ("ph" "X") events in the Trace Event
 * Format. Each event's name comes from the task, its pid from the process name and its tid from
 * the thread name.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TraceJsonExporter {
    public static String toTraceJson(LaunchTrace merged, long startTime) {
        List<LaunchTrace.TaskRecord> records = merged.getRecords();
        String traceJson = "";
        try {
            JSONArray array = new JSONArray();
            for (LaunchTrace.TaskRecord record : records) {
                JSONObject object = new JSONObject();
                object.put("name", record.taskName);
                object.put("ph", "X");
                object.put("pid", record.processName);
                object.put("tid", record.threadName);

                // Times are converted from milliseconds to microseconds and made relative to
                // startTime. For example, begin 1500, start 1000 and cost 20 give ts 500000 and
                // dur 20000.
                object.put("ts", (record.beginTime - startTime) * 1000);
                object.put("dur", record.costTime * 1000);

                array.put(object);
            }

            // If building the JSON throws anything, the method returns the empty initial string
            // instead of a partial array.
            traceJson = array.toString();
        } catch (Throwable e) {

        }
        return traceJson;
    }
}
