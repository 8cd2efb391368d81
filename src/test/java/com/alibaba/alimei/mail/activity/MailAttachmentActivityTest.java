package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.alimei.cspace.widget.SpaceMenuBottomView;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.alimei.server.MailServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.R;

/**
 * The attachment screen of a mail, opened with the intent it reads: "Open" downloads the
 * attachment from the mail server and hands a copy to a program that opens it; an attachment the
 * server no longer has fails with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MailAttachmentActivityTest {

    private static MailAttachmentActivity open(String account, String mailId, AttachmentModel model) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, MailAttachmentActivity.class);
        intent.putExtra("mail_attach_model", model);
        intent.putExtra("account_name", account);
        intent.putExtra("mail_id", mailId);
        return Robolectric.buildActivity(MailAttachmentActivity.class, intent).setup().get();
    }

    private static void tapFirstMenu(MailAttachmentActivity activity) {
        SpaceMenuBottomView menu = activity.findViewById(R.id.switch_to_menu);
        assertEquals(activity.getString(R.string.dt_cmail_open), menu.menuViews.get(0).getText().toString());
        menu.menuViews.get(0).performClick();
    }

    @Test
    public void opensADownloadedCopyOfTheAttachment() throws Exception {
        MailServer.getInstance().deliver("anna@example.com", "m1", false);
        AttachmentModel model = MailServer.getInstance().attach("anna@example.com", "m1", "a1", "report.pdf",
                "quarterly report".getBytes("UTF-8"));
        MailAttachmentActivity activity = open("anna@example.com", "m1", model);
        assertEquals("report.pdf", activity.detailPageView.nameView.getText().toString());

        tapFirstMenu(activity);
        Intent opened = null;
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        File copy = new File(opened.getData().getPath());
        assertEquals("report.pdf", copy.getName());
        assertEquals("quarterly report", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
    }

    @Test
    public void anAttachmentTheServerLacksFailsToDownload() {
        AttachmentModel model = new AttachmentModel();
        model.id = 99;
        model.attachmentId = "gone";
        model.name = "old.doc";
        model.size = 10;
        MailAttachmentActivity activity = open("anna@example.com", "deleted-mail", model);

        tapFirstMenu(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.cspace_download_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
