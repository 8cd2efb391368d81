/*
 * Writes a trace line under the "doc" category, joining arguments with spaces and writing "null"
 * for null ones.
 */
package unnamed;

import android.util.Log;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public final class DocTraceUtils {
    public static void trace(String tag, Object... args) {
        try {
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            // The loop always reads exactly two arguments. trace("t", "a", null, "c") logs "a null
            // ", and fewer than two arguments throws ArrayIndexOutOfBoundsException, which is
            // caught below.
            for (int i = 0; i < 2; i++) {
                Object obj = args[i];
                if (obj == null) {
                    obj = "null";
                }
                builder.append(obj);
                builder.append(" ");
            }
            LogReporter2.log("doc", tag, builder.toString());
        } catch (Throwable throwable) {
            Log.e("DocTraceUtils", throwable.getMessage());
        }
    }
}
