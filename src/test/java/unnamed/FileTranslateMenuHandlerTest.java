package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.cspace.server.SpaceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The translate item of a space file's bottom menu (menu id 212): it asks the space's server for the
 * file's download url and opens the translate mini app's document page on it; a file the server
 * does not hold is refused and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FileTranslateMenuHandlerTest {

    private static SpaceMenuParamModel param(String spaceId, String dentryId, String name) {
        DentryModel dentry = new DentryModel();
        dentry.setSpaceId(spaceId);
        dentry.setServerId(dentryId);
        dentry.setName(name);
        dentry.setSize(2048);
        SpaceMenuParamModel param = new SpaceMenuParamModel();
        param.dentry = dentry;
        return param;
    }

    @Test
    public void opensTheTranslatePageOnTheFilesDownloadUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileTranslateMenuHandler handler = new FileTranslateMenuHandlerConfigured();
        assertTrue(handler.acceptsMenuId(212));
        assertFalse(handler.acceptsMenuId(250));
        SpaceServer.get().addFile("s-tr", "d-tr", "report.pdf");

        handler.onMenuClick(activity, param("s-tr", "d-tr", "report.pdf"), null);
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        Uri link = opened.getData();
        assertEquals("/action/open_mini_app", link.getPath());
        assertEquals("pages/document/document", link.getQueryParameter("page"));
        Uri query = Uri.parse("?" + link.getQueryParameter("query"));
        assertTrue(Uri.decode(query.getQueryParameter("fileUrl")).startsWith("https://space.invalid/s-tr/d-tr/report.pdf?expires="));
        assertEquals("s-tr-d-tr", query.getQueryParameter("uniqueKey"));
        assertEquals("2048", query.getQueryParameter("fileSize"));
    }

    @Test
    public void aFileTheServerDoesNotHoldIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FileTranslateMenuHandlerConfigured().onMenuClick(activity, param("s-tr", "d-gone", "gone.pdf"), null);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("file not found", ShadowToast.getTextOfLatestToast());
    }
}
