package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;

import com.alibaba.lightapp.runtime.dinamicx.view.DXDtTimingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * The mini-app cards' timing node: its view shows the time since the node's start and ticks each second
 * while it is shown, and stops when it leaves the window; a clone counts from the same start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TimingWidgetNodeTest {
    private static final long START = -7438709519465369658L;

    @Test
    public void theViewCountsFromTheStartWhileItIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimingWidgetNode node = (TimingWidgetNode) new TimingWidgetNode.Builder().build(null);
        node.onSetLongAttribute(START, System.currentTimeMillis() - 65500L);
        DXDtTimingView view = (DXDtTimingView) node.onCreateView(activity);
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        content.addView(view);
        node.setWRView(new WeakReference<android.view.View>(view));

        node.onRenderView(activity, view);
        assertEquals("01:05", view.getText().toString());
        final int[] ticks = new int[1];
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ticks[0]++;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, ticks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(2, ticks[0]);

        TimingWidgetNode copy = (TimingWidgetNode) node.build(null);
        copy.onClone(node, false);
        DXDtTimingView copyView = (DXDtTimingView) copy.onCreateView(activity);
        copy.onRenderView(activity, copyView);
        assertEquals(view.startTime, copyView.startTime);

        content.removeView(view);
        assertFalse(view.isTiming);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(2, ticks[0]);
    }
}
