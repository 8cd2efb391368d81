/*
 * Implements ImageViewUtilsImpl by calling ImageView's non-public animateTransform(Matrix) through
 * reflection, with the Method looked up once and cached in static fields. The start and
 * reserve-end hooks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Matrix;
import android.support.transition.ImageViewUtilsImpl;
import android.widget.ImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveImageViewUtils implements ImageViewUtilsImpl {

    private static Method animateTransformMethod;
    private static boolean methodResolved;

    ReflectiveImageViewUtils() {
    }

    @Override
    public void animateTransform(final ImageView view, final Matrix matrix) {
        // The lookup runs once. methodResolved is set even when the method is missing, so later
        // calls skip the lookup and do nothing.
        if (!methodResolved) {
            try {
                animateTransformMethod = ImageView.class.getDeclaredMethod(
                        "animateTransform", Matrix.class);
                animateTransformMethod.setAccessible(true);
            } catch (final NoSuchMethodException e) { /* ignored */ }
            methodResolved = true;
        }
        if (animateTransformMethod != null) {
            try {
                // IllegalAccessException is ignored. An exception thrown inside animateTransform
                // is unwrapped and rethrown as the cause of a RuntimeException.
                animateTransformMethod.invoke(view, matrix);
            } catch (final IllegalAccessException e) { /* ignored */ } catch (final InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    @Override
    public void startAnimateTransform(final ImageView view) {
        // Do nothing
    }

    @Override
    public void reserveEndAnimateTransform(final ImageView view, final Animator animator) {
        // Do nothing
    }
}
