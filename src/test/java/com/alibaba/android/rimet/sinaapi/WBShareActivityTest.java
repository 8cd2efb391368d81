package com.alibaba.android.rimet.sinaapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.WeiboResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class WBShareActivityTest {

    private static Intent answer(int errCode) {
        WeiboResponse response = new WeiboResponse();
        response.errCode = errCode;
        Bundle extras = new Bundle();
        response.toBundle(extras);
        return new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").putExtras(extras);
    }

    /** Weibo's answer to a share is told, and the screen closes; a failed share too. */
    @Test
    public void shareAnswerIsToldAndScreenCloses() {
        Activity screen = Robolectric.buildActivity(WBShareActivity.class, answer(WeiboResponse.ERR_OK)).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(WBShareActivity.class, answer(WeiboResponse.ERR_FAIL)).setup();
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentWithoutAnswerTellsNothing() {
        Robolectric.buildActivity(WBShareActivity.class, new Intent()).setup();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
