package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;

/**
 * Collects where the pictures of a chat row sit on screen, so the browser can swipe back to them.
 */
public final class SwipeObjectHelper {

    /** The views under contentView with the picture id (itself among them), in layout order; each is numbered by its place. */
    public static ArrayList<SwipeObject> collectSwipeObjects(View contentView, int imageViewId) {
        ArrayList<View> views = new ArrayList<>();
        collect(contentView, imageViewId, views);
        ArrayList<SwipeObject> swipeObjects = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            swipeObjects.add(SwipeObjectUtils.createSwipeObject(i, views.get(i)));
        }
        return swipeObjects;
    }

    private static void collect(View view, int id, ArrayList<View> out) {
        if (view == null) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
            }
        }
    }
}
