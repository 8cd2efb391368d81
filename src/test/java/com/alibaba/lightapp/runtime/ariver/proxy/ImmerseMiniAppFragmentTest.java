package com.alibaba.lightapp.runtime.ariver.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.fragment.ImmerseWebViewFragment;
import com.alibaba.lightapp.runtime.immerse.IImmerseCtnrDelegate;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavUICallback;
import com.alibaba.wukong.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The immersive container a host screen asks the runtime for (getImmerseCtnrDelegate with the link as
 * "url"): an applink to a mini app is shown by the embedded mini app fragment, a web page by the web
 * fragment under its nav bar; the app channel's messages minimize and close the container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ImmerseMiniAppFragmentTest {
    private static final int CONTAINER = 0x7f0affee;

    private FragmentActivity host;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(host);
        container.setId(CONTAINER);
        host.setContentView(container);
    }

    private IImmerseCtnrDelegate open(String url) {
        Bundle bundle = new Bundle();
        if (url != null) {
            bundle.putString("url", url);
        }
        final IImmerseCtnrDelegate[] opened = new IImmerseCtnrDelegate[1];
        LightAppRuntimeReverseInterface.getInterfaceImpl().getImmerseCtnrDelegate(host, bundle, new Callback<IImmerseCtnrDelegate>() {
            @Override
            public void onSuccess(IImmerseCtnrDelegate delegate) {
                opened[0] = delegate;
            }

            @Override
            public void onException(String code, String reason) {
                events.add("error " + reason);
            }

            @Override
            public void onProgress(IImmerseCtnrDelegate delegate, int progress) {
            }
        });
        ShadowLooper.idleMainLooper();
        return opened[0];
    }

    private void listen(IImmerseCtnrDelegate delegate) {
        delegate.setImmerseCtnrUICallback(new IImmerseNavUICallback() {
            @Override
            public void onMinimize() {
                events.add("minimize");
            }

            @Override
            public void onMaximize() {
                events.add("maximize");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
    }

    private void sendAppMessage(String msg) {
        Intent intent = new Intent("intent_key_immerse_action_app_channel");
        intent.putExtra("immerse_app_msg_key", msg);
        LocalBroadcastManager.getInstance(host.getApplicationContext()).sendBroadcast(intent);
    }

    @Test
    public void miniAppLinkOpensTheEmbeddedMiniAppAndClosesOnItsChannel() {
        IImmerseCtnrDelegate delegate = open("https://applink.dingtalk.com/action/open_mini_app?miniAppId=5000&title=Notes");
        assertNotNull(delegate);
        listen(delegate);
        delegate.commmitView(host, CONTAINER, null);
        ShadowLooper.idleMainLooper();

        Fragment shown = host.getSupportFragmentManager().findFragmentByTag("home_page");
        assertTrue(shown instanceof ImmerseMiniAppFragment);
        assertEquals("5000", ((ImmerseMiniAppFragment) shown).getActivityHelper().getApp().getAppId());
        assertNotNull(shown.getView());

        sendAppMessage("immerse_app_minimize");
        sendAppMessage("immerse_app_finish");
        ShadowLooper.idleMainLooper();
        assertEquals("[minimize, close]", events.toString());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("home_page"));
    }

    @Test
    public void aMiniAppLeftWithoutClosingNoLongerHearsItsChannel() {
        IImmerseCtnrDelegate delegate = open("https://applink.dingtalk.com/action/open_mini_app?miniAppId=5000&title=Notes");
        listen(delegate);
        delegate.commmitView(host, CONTAINER, null);
        ShadowLooper.idleMainLooper();
        Fragment shown = host.getSupportFragmentManager().findFragmentByTag("home_page");
        host.getSupportFragmentManager().beginTransaction().remove(shown).commitNow();

        sendAppMessage("immerse_app_minimize");
        ShadowLooper.idleMainLooper();
        assertEquals("[]", events.toString());
    }

    @Test
    public void webPageOpensUnderTheNavBarWithTheLinksTitle() {
        IImmerseCtnrDelegate delegate = open("https://pages.example/vote?title=Lunch");
        delegate.commmitView(host, CONTAINER, "vote");
        ShadowLooper.idleMainLooper();

        Fragment shown = host.getSupportFragmentManager().findFragmentByTag("vote");
        assertTrue(shown instanceof ImmerseWebViewFragment);
        TextView title = shown.getView().findViewById(R.id.title_bar_name);
        assertEquals("Lunch", title.getText().toString());
        assertNotNull(delegate.getImmerseWebView());
    }

    @Test
    public void aClosedWebPageNoLongerWatchesForScreenshots() {
        IImmerseCtnrDelegate delegate = open("https://pages.example/vote?title=Lunch");
        delegate.commmitView(host, CONTAINER, "vote");
        ShadowLooper.idleMainLooper();
        Fragment shown = host.getSupportFragmentManager().findFragmentByTag("vote");
        host.getSupportFragmentManager().beginTransaction().remove(shown).commitNow();

        assertTrue(Shadows.shadowOf(host.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    @Test
    public void unknownAppLinkAndMissingUrlAreRefused() {
        assertNull(open("https://applink.dingtalk.com/action/unknown?miniAppId=1"));
        assertNull(open(null));
        assertEquals("[error unknown applink: /action/unknown, error url is Empty!]", events.toString());
    }
}
