package com.alibaba.android.sdk.calendar.impl.platform.device;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.sdk.calendar.auto.CalsdkRecurRuleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The calendar SDK's device answers: a rule's occurrences between two times, counted by the calendar's
 * expander, and the end of a recurrence's day in its zone.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class DefaultDeviceProviderTest {

    @Test
    public void aRuleIsCountedAndADayEndsAtItsLastMillisecond() {
        DefaultDeviceProvider device = new DefaultDeviceProvider();
        CalsdkRecurRuleModel everyOtherDay = new CalsdkRecurRuleModel();
        everyOtherDay.freq = "DAILY";
        everyOtherDay.interval = 2;
        long start = 1700000000000L;
        assertEquals(4, device.getRecurCount(start, start + 6 * 86400000L, "UTC", 0, everyOtherDay));
        assertEquals(86400000L - 1, device.getUntilTime("0", "UTC"));
    }
}
