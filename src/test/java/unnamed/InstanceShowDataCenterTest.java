package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.android.calendar.data.object.InstanceShowObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class InstanceShowDataCenterTest {

    @Test
    public void aWiderQueryFetchesOnlyWhatTheFolderCacheLacks() throws Exception {
        CalendarObject calendar = new CalendarObject();
        calendar.calendarId = 91001;
        calendar.folderId = "folder-instances";
        calendar.version = 1;
        long day = 1700000000000L;
        calendar.events.add(event("early", day + 1000L, day + 2000L));
        calendar.events.add(event("late", day + 5000L, day + 6000L));
        CalendarDataCenter.getInstance().saveCalendar(calendar);
        CalendarFolder folder = new CalendarFolder();
        folder.id = "folder-instances";

        assertEquals("[early]", uniqueIds(list(folder, day, day + 3000L)));
        assertEquals("[early, late]", uniqueIds(list(folder, day, day + 7000L)));
    }

    private static CalendarEventObject event(String uniqueId, long start, long end) {
        CalendarEventObject event = new CalendarEventObject();
        event.uniqueId = uniqueId;
        event.folderId = "folder-instances";
        event.startTime = start;
        event.endTime = end;
        return event;
    }

    private static List<InstanceShowObject> list(CalendarFolder folder, long start, long end) throws InterruptedException {
        final List<InstanceShowObject> result = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        InstanceShowDataCenter.getInstance().listInstanceShowObjects(folder, start, end, new SingleCallback<List<InstanceShowObject>>() {
            @Override
            public void onResult(List<InstanceShowObject> instances) {
                if (instances != null) {
                    result.addAll(instances);
                }
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
        return result;
    }

    private static String uniqueIds(List<InstanceShowObject> instances) {
        List<String> ids = new ArrayList<>();
        for (InstanceShowObject instance : instances) {
            ids.add(instance.getUniqueId());
        }
        return ids.toString();
    }
}
