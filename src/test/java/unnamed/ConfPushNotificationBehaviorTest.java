package unnamed;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.MessageService;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A meeting's pushed notice, shown as a dialog on the screen in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConfPushNotificationBehaviorTest {

    @Test
    public void aNoticeDueLaterIsNotShownOnAScreenClosedBeforeItsTime() {
        final MessageService.MessageListener[] listener = new MessageService.MessageListener[1];
        final MessageService messages = (MessageService) Proxy.newProxyInstance(MessageService.class.getClassLoader(),
                new Class<?>[]{MessageService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addMessageListener")) {
                        listener[0] = (MessageService.MessageListener) args[0];
                    }
                    return null;
                });
        final ValueExtension local = new ValueExtension();
        IConfSession session = (IConfSession) Proxy.newProxyInstance(IConfSession.class.getClassLoader(),
                new Class<?>[]{IConfSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAPI": return messages;
                        case "getLocalExtension": return local;
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return null;
                    }
                });
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class);
        page.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        page.setup();
        new ConfPushNotificationBehavior().attach(session);

        SystemMessage push = new SystemMessage();
        push.type = 3;
        push.content = "{\"timing\":" + (SystemClock.elapsedRealtime() + 2000)
                + ",\"ui\":{\"title\":\"Notice\",\"buttons\":[{\"label\":\"OK\"}]}}";
        listener[0].onSystemMessage(push);
        page.get().finish();
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
