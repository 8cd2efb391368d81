package unnamed;

import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * What the activity killers read from the main thread's messages: the token of the activity a
 * message is about, and the activity manager the finish goes to.
 */
final class ActivityKillerSupport {
    private ActivityKillerSupport() {
    }

    /** The token of a launch message's activity record (its "token" field). */
    static IBinder recordToken(Message message) throws Exception {
        Object record = message.obj;
        Field tokenField = record.getClass().getDeclaredField("token");
        tokenField.setAccessible(true);
        return (IBinder) tokenField.get(record);
    }

    /** The token a message carries: itself, or its arguments' first (arg1). */
    static IBinder messageToken(Message message) throws Exception {
        Object obj = message.obj;
        if (obj instanceof IBinder) {
            return (IBinder) obj;
        }
        Field argField = obj.getClass().getDeclaredField("arg1");
        argField.setAccessible(true);
        return (IBinder) argField.get(obj);
    }

    /** The activity manager as ActivityManagerNative gives it (before API 26). */
    static Object nativeActivityManager() throws Exception {
        Method getDefault = Class.forName("android.app.ActivityManagerNative").getDeclaredMethod("getDefault");
        getDefault.setAccessible(true);
        return getDefault.invoke(null);
    }
}
