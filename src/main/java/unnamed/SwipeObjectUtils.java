package unnamed;

import android.view.View;

import com.alibaba.laiwang.photokit.swipe.SwipeObject;

/**
 * Builds the swipe record of a picture from the view that shows it.
 */
public final class SwipeObjectUtils {

    public static SwipeObject createSwipeObject(long id, View view) {
        SwipeObject swipeObject = new SwipeObject();
        swipeObject.id = id;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            swipeObject.left = location[0];
            swipeObject.top = location[1];
            swipeObject.width = view.getWidth();
            swipeObject.height = view.getHeight();
        }
        return swipeObject;
    }
}
