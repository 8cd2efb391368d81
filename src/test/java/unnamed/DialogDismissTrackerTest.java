package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DialogDismissTrackerTest {

    @Test
    public void aTrackedDialogTakesThePlaceOfTheOneShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDialog first = new PopupDialog(activity);
        PopupDialog second = new PopupDialog(activity);

        DialogDismissTracker.INSTANCE.track(first);
        assertTrue(first.isShowing());

        DialogDismissTracker.INSTANCE.track(second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        second.dismiss();
    }

    @Test
    public void aLateDismissOfTheOldDialogLeavesTheNewOneTracked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDialog first = new PopupDialog(activity);
        PopupDialog second = new PopupDialog(activity);
        PopupDialog third = new PopupDialog(activity);

        DialogDismissTracker.INSTANCE.track(first);
        DialogDismissTracker.INSTANCE.track(second);
        shadowOf(Looper.getMainLooper()).idle();
        DialogDismissTracker.INSTANCE.track(third);
        assertFalse(second.isShowing());

        third.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
