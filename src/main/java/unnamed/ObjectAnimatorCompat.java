/*
 * Creates ObjectAnimators that move a PointF property along a Path, delegating to one
 * implementation chosen once in the static initializer by API level.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.support.transition.ObjectAnimatorUtilsImpl;
import android.util.Property;

public final class ObjectAnimatorCompat {
    private static ObjectAnimatorUtilsImpl impl;

    ObjectAnimatorCompat() {
    }

    public static <T> ObjectAnimator ofPointF(T target, Property<T, PointF> property, Path path) {
        return impl.ofPointF(target, property, path);
    }

    static {
        // Lollipop (API 21) and newer get the Lollipop implementation; older devices get the
        // legacy one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new LollipopObjectAnimatorImpl();
        } else {
            impl = new LegacyObjectAnimatorImpl();
        }

    }
}
