package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * The schedule drawer: it lists the kept calendar folders; unchecking one hides its calendars and
 * the change is kept when the drawer closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ScheduleDrawerContainerTest {

    private static void settle() throws Exception {
        for (int i = 0; i < 2; i++) {
            CalendarDataCenter.getInstance().executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void uncheckingAFolderHidesItsCalendars() throws Exception {
        CalendarObject calendar = new CalendarObject();
        calendar.calendarId = 917L;
        calendar.folderId = "folder-917";
        calendar.calendarName = "Team 917";
        calendar.version = 1;
        CalendarDataCenter.getInstance().saveCalendar(calendar);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        ScheduleDrawerContainer drawer = new ScheduleDrawerContainer(activity, content);
        drawer.show();
        settle();
        assertTrue(drawer.isShowing());

        ListAdapter rows = drawer.folderListView.getAdapter();
        int position = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            if (row instanceof FolderItem && "folder-917".equals(((FolderItem) row).folderId)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        assertTrue(((FolderItem) rows.getItem(position)).checked);
        View row = rows.getView(position, null, drawer.folderListView);
        drawer.folderListView.performItemClick(row, position, position);
        drawer.hide();
        settle();

        assertFalse(CalendarDataCenter.getInstance().getFolder("folder-917").selected);
        assertTrue(drawer.pendingFolderSettings.isEmpty());
        drawer.release();
    }

    /** A screen that is full screen of its own stays so once the drawer has opened and closed. */
    @Test
    public void closingTheDrawerKeepsTheScreensOwnFullScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        ScheduleDrawerContainer drawer = new ScheduleDrawerContainer(activity, content);
        drawer.show();
        settle();
        drawer.hide();
        settle();

        assertTrue(WindowUtils.isFullScreen(activity));
        drawer.release();
    }
}
