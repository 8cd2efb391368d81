package com.alibaba.lightapp.runtime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WarmupWebBiz;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.manager.WarmUpWebManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MemInfoSampler;

/**
 * The document page warmed up ahead of its opening: its blank page loads with no screen, it is
 * ready once the page says so on the "alidocs-turbo" channel, and a document opened then takes it
 * over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RuntimeWebViewFragmentTest {

    @Test
    public void warmedUpPageIsTakenOverOnceThePageIsReady() {
        // A warmup is refused (or disposed) while the heap looks nearly full; what earlier tests left
        // is collected and the sample taken again, as the program's own sampler does.
        System.gc();
        MemInfoSampler.INSTANCE.refresh();
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "ga_655x_doc_warm_web_android", "true");
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "cg_655x_warm_up_blank_page", "https://docs.example/blank");
        LightAppRuntimeReverseInterface.getInterfaceImpl().warmup(WarmupWebBiz.Word);
        ShadowLooper.idleMainLooper();
        assertFalse(WarmUpWebManager.INSTANCE.isWarmupReady(WarmupWebBiz.Word, false));

        JSONObject ready = new JSONObject();
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("alidocs-turbo").publish("clientReady", false, ready);
        assertTrue(WarmUpWebManager.INSTANCE.isWarmupReady(WarmupWebBiz.Word, false));

        RuntimeWebViewFragment fragment = (RuntimeWebViewFragment) WarmUpWebManager.INSTANCE.handleWarmupOnCreate(WarmupWebBiz.Word, "https://docs.example/doc/7");
        assertEquals("https://docs.example/blank", Shadows.shadowOf(fragment.getWebView()).getLastLoadedUrl());
        assertSame(fragment, WarmUpWebManager.INSTANCE.handleWarmupOnCreate(WarmupWebBiz.Word, "https://docs.example/doc/8"));
    }
}
