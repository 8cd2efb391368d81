package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RemindLaterOptionsTest {

    private static RemindLaterOptions startingIn(long minutes) {
        RemindLaterOptions options = new RemindLaterOptions();
        options.notification = new FloatNoticeV2();
        options.notification.mStartTime = System.currentTimeMillis() + minutes * 60000L + 30000L;
        return options;
    }

    @Test
    public void offersOnlyTheSnoozesThatEndBeforeTheEventStarts() {
        CharSequence[] labels = startingIn(30).getOptionLabels("[\"0\", \"15\", \"60\", \"-5\", \"x\"]");
        assertArrayEquals(new CharSequence[]{"When it starts", "In 15 minutes"}, labels);
        assertNull(startingIn(30).getOptionLabels("not json"));
    }

    @Test
    public void tellsTheRemindKindsApartFromOtherNotifications() {
        assertTrue(RemindLaterOptions.isRemindType("REMIND_LATER"));
        assertFalse(RemindLaterOptions.isRemindType("update"));
        assertFalse(RemindLaterOptions.isRemindType(null));
    }
}
