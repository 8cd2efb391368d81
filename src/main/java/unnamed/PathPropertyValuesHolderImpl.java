/*
 * Builds a PropertyValuesHolder that moves a PointF property along a Path. It passes no
 * TypeConverter to PropertyValuesHolder.ofObject, so the points from the path go straight to the
 * property.
 */
package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.transition.PropertyValuesHolderUtilsImpl;
import android.util.Property;

final class PathPropertyValuesHolderImpl implements PropertyValuesHolderUtilsImpl {
    @Override // android.support.transition.PropertyValuesHolderUtilsImpl
    public final PropertyValuesHolder ofPointF(Property<?, PointF> property, Path path) {
        return PropertyValuesHolder.ofObject(property, null, path);
    }
}
