package com.alibaba.android.rimet.nfc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class NfcRouterActivityTest {

    private static Intent tag(String action, String uri) {
        NdefMessage message = new NdefMessage(NdefRecord.createUri(uri));
        return new Intent(action).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});
    }

    /** A tag read as Android delivers it opens the program's page for its link, and the router closes. */
    @Test
    public void tagLinkOpensItsPage() {
        String link = "https://qr.dingtalk.com/msg_layout_settings.html";
        Activity router = Robolectric.buildActivity(NfcRouterActivity.class, tag(NfcAdapter.ACTION_NDEF_DISCOVERED, link)).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse(link), next.getData());
        assertEquals("com.alibaba.android.user.settings.activity.MsgLayoutSettingActivity",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(router.isFinishing());
    }

    /** Another action, or a link no page of the program takes, only closes the router. */
    @Test
    public void otherIntentsOnlyClose() {
        Activity router = Robolectric.buildActivity(NfcRouterActivity.class, tag(NfcAdapter.ACTION_TAG_DISCOVERED, "https://qr.dingtalk.com/msg_layout_settings.html")).setup().get();
        assertTrue(router.isFinishing());
        router = Robolectric.buildActivity(NfcRouterActivity.class, tag(NfcAdapter.ACTION_NDEF_DISCOVERED, "https://example.org/")).setup().get();
        assertTrue(router.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
