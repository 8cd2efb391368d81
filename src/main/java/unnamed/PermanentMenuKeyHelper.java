/*
 * Makes the shared ViewConfiguration report no permanent menu key by writing its private field
 * "sHasPermanentMenuKey" through reflection. It does this only when the target-30 feature check
 * fails or the device runs Android 10 (API 29) or older.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;

import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.reflect.Field;

public final class PermanentMenuKeyHelper {
    public static void applyMenuKeyPolicy(Context context) {
        if (!CommonUtils.isTarget30FeatureEnable(context) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            disablePermanentMenuKey(context);
        }
    }

    private static void disablePermanentMenuKey(Context context) {
        try {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            Field declaredField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (declaredField != null) {
                // The field is not public, so access must be opened first. Any reflection failure
                // is caught and printed, and the configuration keeps its old value.
                declaredField.setAccessible(true);
                declaredField.setBoolean(viewConfiguration, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
