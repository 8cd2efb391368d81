package android.support.transition;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

/** Stands in for the support transition library's ObjectAnimatorUtilsImpl (older versions; 28.0.0 has none).
 * Makes an animator that moves a point property along a path. */
public interface ObjectAnimatorUtilsImpl {

    <T> ObjectAnimator ofPointF(T target, Property<T, PointF> property, Path path);
}
