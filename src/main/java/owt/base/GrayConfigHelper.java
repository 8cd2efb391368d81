/*
 * Fills the boolean fields of an object by reflection. Each declared field that carries the
 * GrayField annotation is set to the provider's boolean for that annotation. Errors in lookup or
 * assignment are logged and that field is skipped, so the remaining fields are still filled.
 */
package owt.base;

import java.lang.reflect.Field;

import owt.base.log.OwtLog;
import owt.base.utils.GrayField;

public class GrayConfigHelper {

    private static final String TAG = "GrayConfigHelper";

    public static void fillMcsConfig(Object instance, GrayConfigProvider configProvider) {

        if (instance == null || configProvider == null) {
            return;
        }
        // Only fields declared on the instance's own class are scanned; inherited fields are not
        // visited. An annotated field that is not boolean makes set throw
        // IllegalArgumentException, which is logged.
        Field[] declaredFields = instance.getClass().getDeclaredFields();
        if (declaredFields == null) {
            return;
        }
        for (Field field : declaredFields) {
            GrayField mcsField = null;
            try {
                mcsField = field.getAnnotation(GrayField.class);
            } catch (Exception e) {
                OwtLog.e(TAG, e.getMessage());
            }
            if (mcsField != null) {
                try {
                    boolean value = configProvider.getBoolean(mcsField);
                    field.setAccessible(true);
                    field.set(instance, value);
                    OwtLog.i(TAG, mcsField.key() + " : " + value);
                } catch (IllegalAccessException e) {
                    OwtLog.e(TAG, e.getMessage());
                } catch (IllegalArgumentException e) {
                    OwtLog.e(TAG, e.getMessage());
                } catch (SecurityException e) {
                    OwtLog.e(TAG, e.getMessage());
                }
            }
        }
    }
}
