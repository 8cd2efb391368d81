package unnamed;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;

/**
 * The meeting bar's constraint set (the control bar lays its tabs out with it): the support
 * library's ConstraintSet under the short names its callers use.
 */
public class bb extends ConstraintSet {

    /** Starts from the constraints the layout's children have now (clone). */
    public void a(ConstraintLayout layout) {
        clone(layout);
    }

    /** The view's width (0: as its constraints give it). */
    public void a(int viewId, int width) {
        constrainWidth(viewId, width);
    }

    /** The view's height: as high as its content. */
    public void a(int viewId) {
        constrainHeight(viewId, WRAP_CONTENT);
    }

    /** Ties a side of the view to a side of another (0: the parent). */
    public void a(int startId, int startSide, int endId, int endSide) {
        connect(startId, startSide, endId, endSide);
    }

    /**
     * Makes the linked views from first to last a spread chain whose views share the row by the
     * weights.
     */
    public void a(int firstId, int lastId, int[] chainIds, float[] weights) {
        setHorizontalChainStyle(firstId, CHAIN_SPREAD);
        for (int i = 0; i < chainIds.length; i++) {
            setHorizontalWeight(chainIds[i], weights[i]);
        }
    }

    /** Applies the constraints to the layout's children (applyTo). */
    public void b(ConstraintLayout layout) {
        applyTo(layout);
    }
}
