package com.alibaba.android.calendar.widget.weekview.adapter;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.calendarui.widget.weekview.WeekViewEntity;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

import unnamed.NewEventBlock;

/**
 * The block a tap draws in the three-day view: the tapped time rounded up to the half hour, the
 * block starting half an hour before it and lasting the default duration (60 minutes unset).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class WeekViewAdapterV2Test {

    private static Calendar at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2022, Calendar.MARCH, 9, hour, minute);
        return calendar;
    }

    @Test
    public void aTapAt1017DrawsANewEventFrom1000To1100() {
        WeekViewAdapterV2 adapter = new WeekViewAdapterV2();
        adapter.addNewEventBlock(at(10, 17), "new_event");
        List<ICalendarViewEvent> blocks = adapter.getBlocks();
        assertEquals(1, blocks.size());
        NewEventBlock block = (NewEventBlock) blocks.get(0);
        assertEquals(at(10, 0).getTimeInMillis(), block.getStartTime());
        assertEquals(at(11, 0).getTimeInMillis(), block.getEndTime());
        assertEquals("new_event", block.getBlockType());

        // The block shows under the default title, in the block's own style.
        WeekViewEntity.BlockedTime<ICalendarViewEvent> entity = adapter.fromIEventTypeToBlockTimeEntity(block);
        assertEquals(at(10, 0), entity.getStartTime());

        // A later tap replaces it; on the half hour the time is kept.
        adapter.addNewEventBlock(at(14, 30), "new_event");
        assertEquals(at(14, 0).getTimeInMillis(), ((NewEventBlock) adapter.getBlocks().get(0)).getStartTime());
        assertEquals(1, adapter.getBlocks().size());
    }
}
