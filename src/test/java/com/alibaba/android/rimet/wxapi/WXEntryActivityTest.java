package com.alibaba.android.rimet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class WXEntryActivityTest {

    /** The answer of a share, as WeChat sends it back through its SDK's channel to the program's entry screen. */
    private static Intent answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return fromWeChat(bundle);
    }

    private static Intent fromWeChat(Bundle bundle) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // WeChat marks what it sends with its token.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void shareAnswerIsToldAndScreenCloses() {
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_OK)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledShareAndIntentWithoutAnswer() {
        Robolectric.buildActivity(WXEntryActivity.class, answer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("Share cancelled", ShadowToast.getTextOfLatestToast());
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertFalse(entry.isFinishing());
    }

    /** WeChat asks the program to show a message (a request, not an answer): nothing is shown, and the screen closes. */
    @Test
    public void requestFromWeChatClosesTheScreen() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(new WXTextObject("Hello"));
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(bundle)).setup().get();
        assertTrue(entry.isFinishing());
    }
}
