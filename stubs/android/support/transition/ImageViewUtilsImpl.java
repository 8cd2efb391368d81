package android.support.transition;

import android.animation.Animator;
import android.graphics.Matrix;
import android.widget.ImageView;

/** Stands in for the support transition library's ImageViewUtilsImpl (older versions; 28.0.0 has none).
 * Animates an image view's matrix: prepare the view, apply each frame's matrix, restore it at the end. */
public interface ImageViewUtilsImpl {

    void startAnimateTransform(ImageView view);

    void animateTransform(ImageView view, Matrix matrix);

    void reserveEndAnimateTransform(ImageView view, Animator animator);
}
