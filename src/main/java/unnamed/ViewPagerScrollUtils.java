package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Sets how long a view pager takes to settle on a page: its scroller is replaced by one with a
 * fixed duration.
 */
public final class ViewPagerScrollUtils {

    private ViewPagerScrollUtils() {
    }

    public static void setScrollDuration(ViewPager viewPager, final int durationMillis) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(viewPager.getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, durationMillis);
                }
            });
        } catch (Exception e) {
            Logger2.log("[ViewPagerScrollUtils] setScrollDuration failed: ", e.getMessage());
        }
    }
}
