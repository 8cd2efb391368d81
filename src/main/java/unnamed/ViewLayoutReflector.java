/*
 * Sets a view's four edge coordinates by calling View's non-public setLeftTopRightBottom through
 * reflection. The method is looked up once, on the first call, and cached in static fields; if the
 * lookup fails, every later call does nothing. Access errors are ignored, while an exception
 * thrown inside the method is rethrown unchecked with its cause.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ViewLayoutReflector extends ViewLayoutHelper {
    private static Method layoutMethod;
    private static boolean initialized;

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (!initialized) {
            try {
                layoutMethod = View.class.getDeclaredMethod("setLeftTopRightBottom", int.class,
                        int.class, int.class, int.class);
                layoutMethod.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
            }

            // Set even when the lookup failed, so the lookup is never retried and later calls skip
            // straight past the null method.
            initialized = true;
        }

        if (layoutMethod != null) {
            try {
                layoutMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }

        }
    }
}
