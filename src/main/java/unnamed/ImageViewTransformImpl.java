/*
 * Lets a transition animate an ImageView through its image matrix and then put back its original
 * scale type. startAnimateTransform saves the scale type in a view tag, plus the matrix when the
 * type is already MATRIX, and resets the view to the identity matrix. animateTransform applies
 * each frame's matrix. The end listener from reserveEndAnimateTransform restores the saved values
 * from the tags, so start must run before that listener fires.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.support.transition.ImageViewUtilsImpl;
import android.widget.ImageView;

final class ImageViewTransformImpl implements ImageViewUtilsImpl {

    @Override
    public void startAnimateTransform(ImageView view) {
        ImageView.ScaleType scaleType = view.getScaleType();
        view.setTag(ViewTags.save_scale_type, scaleType);
        // Save the current matrix if already MATRIX, otherwise force MATRIX so the animated matrix applies.
        if (scaleType == ImageView.ScaleType.MATRIX) {
            view.setTag(ViewTags.save_image_matrix, view.getImageMatrix());
        } else {
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // Every animation starts from the identity matrix.
        view.setImageMatrix(Matrices.IDENTITY);
    }

    @Override
    public void animateTransform(ImageView view, Matrix matrix) {
        view.setImageMatrix(matrix);
    }

    @Override
    public void reserveEndAnimateTransform(final ImageView view, Animator animator) {
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                ImageView.ScaleType savedScaleType = (ImageView.ScaleType) view.getTag(ViewTags.save_scale_type);
                view.setScaleType(savedScaleType);
                view.setTag(ViewTags.save_scale_type, null);
                // The saved matrix is restored only when the original type was MATRIX; for any
                // other type, restoring the scale type alone is enough.
                if (savedScaleType == ImageView.ScaleType.MATRIX) {
                    view.setImageMatrix((Matrix) view.getTag(ViewTags.save_image_matrix));
                    view.setTag(ViewTags.save_image_matrix, null);
                }
                // The listener removes itself, so a reused animator does not repeat the restore.
                animator.removeListener(this);
            }

        });
    }
}
