package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorContract2;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The anchor's praise switch, applied by the mcs anchor presenter, reaches the live on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AnchorPraiseSwitchTest {
    @After
    public void tearDown() {
        AnchorManager.getInstance().destroy();
    }

    @Test
    public void turningPraiseOffIsKeptOnTheLiveAndInTheAnchorsState() throws Exception {
        final LiveInfoObject live = new LiveInfoObject();
        live.title = "Town hall";
        live.cid = "praise-cid-1";
        final String[] uuid = new String[1];
        LiveCreateService.createLive(live, new CreateLiveInfo(), new Callback<CreateLiveRspModel>() {
            @Override
            public void onSuccess(CreateLiveRspModel rsp) {
                uuid[0] = rsp.liveUuid;
            }

            @Override
            public void onException(String code, String reason) {
                uuid[0] = "";
            }

            @Override
            public void onProgress(CreateLiveRspModel rsp, int progress) {
            }
        });
        for (int i = 0; i < 500 && uuid[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        AnchorManager.getInstance().liveCid = live.cid;
        AnchorManager.getInstance().liveInfo = live;
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnchorContract2.View view = (AnchorContract2.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnchorContract2.View.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getActivity".equals(method.getName()) ? activity
                                : method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }
                });
        AnchorPresenter2 presenter = new AnchorPresenter2(view, null);
        assertFalse(presenter.getCurrentState().disableThumbup);

        presenter.applySettings(live.cid, uuid[0], new SettingObject(true, new SettingObject.ShareSetting(false, false, true)));
        for (int i = 0; i < 500 && !presenter.getCurrentState().disableThumbup; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(presenter.getCurrentState().disableThumbup);
        assertTrue(LiveServer.get().live(uuid[0]).liveInteractionSetting.disableThumbup);
    }
}
