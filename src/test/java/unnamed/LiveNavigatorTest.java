package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The end of a live hands over to its data page; a live without its id is answered with a tip, and nothing opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveNavigatorTest {

    @Test
    public void liveDataWithoutLiveIdShowsTipAndOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.nav2Data(activity, "cid-1", "", 1001L, null);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        String shown = toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast();
        assertEquals(activity.getString(R.string.unknown_error), shown);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
