package unnamed;

import android.util.Log;

/** Log of the audio/video base widgets: the parts of a line are joined. */
public final class LogUtils2 {
    public static void log(String first, Object second) {
        log(new String[] {first, String.valueOf(second)});
    }

    public static void log(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(p);
        }
        Log.i("AVBase", sb.toString());
    }
}
