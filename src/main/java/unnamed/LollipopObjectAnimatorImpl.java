package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.transition.ObjectAnimatorUtilsImpl;
import android.util.Property;

/** From API 21 the platform animates a point property along a path itself. */
final class LollipopObjectAnimatorImpl implements ObjectAnimatorUtilsImpl {

    @Override
    public <T> ObjectAnimator ofPointF(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
