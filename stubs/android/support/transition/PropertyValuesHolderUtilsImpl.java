package android.support.transition;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

/** Stands in for the support transition library's PropertyValuesHolderUtilsImpl (older versions; 28.0.0 has none).
 * Makes a holder that moves a point property along a path. */
public interface PropertyValuesHolderUtilsImpl {

    PropertyValuesHolder ofPointF(Property<?, PointF> property, Path path);
}
