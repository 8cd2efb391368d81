package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.dinamicx.view.RingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

/**
 * The mini-app cards' loading ring: as wide and high as its size attribute, its ring spinning while the
 * node is shown and stopped (its animator kept) when it is hidden; a clone keeps its colour and size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LoadingRingWidgetTest {

    @Test
    public void theRingTakesItsSizeAndSpinsOnlyWhileShown() {
        LoadingRingWidget node = (LoadingRingWidget) new LoadingRingWidget.Builder().build(null);
        node.onSetIntAttribute(37893972655L, 40);
        node.onSetIntAttribute(17177074245540L, 0xFF3296FA);
        node.onMeasure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), 0);
        assertEquals(40, node.getMeasuredWidth());
        assertEquals(40, node.getMeasuredHeight());

        View view = node.onCreateView(RuntimeEnvironment.getApplication());
        assertTrue(view instanceof RingView);
        node.setWRView(new WeakReference<>(view));
        node.onRenderView(RuntimeEnvironment.getApplication(), view);
        ObjectAnimator spin = (ObjectAnimator) view.getTag(R.id.dd_dx_loading_view_animation);
        assertTrue(spin.isStarted());

        node.setVisibility(View.GONE);
        assertFalse(spin.isStarted());
        node.setVisibility(View.VISIBLE);
        assertTrue(spin.isStarted());
        assertEquals(spin, view.getTag(R.id.dd_dx_loading_view_animation));

        LoadingRingWidget copy = (LoadingRingWidget) node.build(null);
        copy.onClone(node, false);
        copy.onMeasure(0, 0);
        assertEquals(40, copy.getMeasuredWidth());
        node.setVisibility(View.GONE);
    }

    @Test
    public void aRingWithoutSizeIsNotSpun() {
        LoadingRingWidget node = new LoadingRingWidget();
        View view = node.onCreateView(RuntimeEnvironment.getApplication());
        node.onMeasure(0, 0);
        node.onRenderView(RuntimeEnvironment.getApplication(), view);
        assertNull(view.getTag(R.id.dd_dx_loading_view_animation));
    }
}
