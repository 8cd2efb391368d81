package owt.conference.ipc.remote;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import owt.base.McsConfigUtils;
import owt.base.ipc.Configuration;
import owt.base.ipc.IPCRemoteInterface;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media process's services, bound the way the host binds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class OwtRemoteServiceTest {

    @Test
    public void bindingTheRemoteServiceHandsTheHostTheRemoteClient() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwtRemoteService.class);
        intent.putExtra("configuration", new Configuration());
        OwtRemoteService service = Robolectric.buildService(OwtRemoteService.class, intent).create().get();

        IBinder binder = service.onBind(intent);

        assertNotNull(IPCRemoteInterface.Stub.asInterface(binder));
        assertTrue(OwtRemoteService.isStarted());
    }

    @Test
    public void warmUpBindsTheWarmUpServiceOnlyAfterRecentUseAndWhileInForeground() {
        Application app = RuntimeEnvironment.getApplication();
        OwtWarmUpService service = Robolectric.buildService(OwtWarmUpService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OwtWarmUpService.class), service.onBind(new Intent()));

        OwtRemoteProcessWarmUp unused = new OwtRemoteProcessWarmUp(app);
        unused.onForeground();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unused.isWarmed());

        McsConfigUtils.saveMcsHistoryTime(app, System.currentTimeMillis());
        OwtRemoteProcessWarmUp warmUp = new OwtRemoteProcessWarmUp(app);
        warmUp.onForeground();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(warmUp.isWarmed());

        warmUp.onBackground();
        assertFalse(warmUp.isWarmed());
    }
}
