package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.rimet.start.Toasts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The end of a live hands over to its data page; a live without its id is answered with a tip, and nothing opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveNavigatorTest {

    @Test
    public void liveDataWithoutLiveIdShowsTipAndOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.nav2Data(activity, "cid-1", "", 1001L, null);
        assertEquals(activity.getString(R.string.unknown_error), Toasts.latest());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
