package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.transition.ObjectAnimatorUtilsImpl;
import android.util.Property;

/** Before API 21: animates the fraction of the path walked, and sets the point found there. */
final class LegacyObjectAnimatorImpl implements ObjectAnimatorUtilsImpl {

    @Override
    public <T> ObjectAnimator ofPointF(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofFloat(target, new PathProperty<T>(property, path), 0f, 1f);
    }

    private static final class PathProperty<T> extends Property<T, Float> {
        private final Property<T, PointF> property;
        private final PathMeasure pathMeasure;
        private final float length;
        private final float[] position = new float[2];
        private final PointF point = new PointF();
        private float fraction;

        PathProperty(Property<T, PointF> property, Path path) {
            super(Float.class, property.getName());
            this.property = property;
            this.pathMeasure = new PathMeasure(path, false);
            this.length = pathMeasure.getLength();
        }

        @Override
        public Float get(T object) {
            return fraction;
        }

        @Override
        public void set(T target, Float value) {
            fraction = value;
            pathMeasure.getPosTan(length * value, position, null);
            point.set(position[0], position[1]);
            property.set(target, point);
        }
    }
}
