package unnamed;

import android.content.ContentValues;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.realm.operation.db.OperationSplashEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class OperationSplashStoreTest {

    private static SplashDataObject splash(String id, int priority, long endTime) {
        SplashDataObject splash = new SplashDataObject();
        splash.splashId = id;
        splash.mediaId = "@media_" + id;
        splash.priority = priority;
        splash.startTime = 1;
        splash.endTime = endTime;
        return splash;
    }

    /** A realm's stored splashes come back by priority; expired ones are dropped, a splash id stored again replaces its row. */
    @Test
    public void storedSplashesComeBackByPriorityWithoutExpiredOnes() {
        OperationSplashStore store = new OperationSplashStore();
        long later = System.currentTimeMillis() + 3600_000L;
        new OperationSplashStore$1(store, 7L, Arrays.asList(splash("low", 1, later), splash("high", 9, later), splash("old", 5, 2))).run();
        ContentValues again = new ContentValues();
        again.put("org_id", 7L);
        again.put("splash_id", "low");
        again.put("ent_priority", 3);
        again.put("end_time", later);
        store.dataSource.mDBManager.replace(store.dataSource.getDatabaseName(), OperationSplashEntry.class, "OPERATION_SPLASH", again);

        List<OperationSplashEntry> entries = store.dataSource.queryOperationSplashes(7L);

        assertEquals(2, entries.size());
        assertEquals("high", entries.get(0).splashId);
        assertEquals("low", entries.get(1).splashId);
        assertEquals(3, entries.get(1).priority);
        assertEquals(0, store.dataSource.queryOperationSplashes(8L).size());
    }
}
