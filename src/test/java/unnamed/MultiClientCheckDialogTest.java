package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.teleconf.mozi.activity.TeleConfMultiClientCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MultiClientCheckDialogTest {

    @Test
    public void dismissingFinishesOnlyTheCheckScreen() {
        Activity check = Robolectric.buildActivity(TeleConfMultiClientCheckActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();

        new MultiClientCheckDialog$1(check).onDismiss(null);
        new MultiClientCheckDialog$1(other).onDismiss(null);

        assertTrue(check.isFinishing());
        assertFalse(other.isFinishing());
    }
}
