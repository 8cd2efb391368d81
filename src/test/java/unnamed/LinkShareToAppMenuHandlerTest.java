package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The "share to apps" item of a space share link's bottom menu (menu id 1030): it offers the link
 * to the share channels with its extraction code, size, expiry and organisation, a folder under the
 * folder icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LinkShareToAppMenuHandlerTest {

    /** The share module as far as the menu reaches it: the box it was asked to show. */
    private static final class ShareBox extends ShareReverseInterface {
        final List<String> channels = new ArrayList<>();
        ShareInfo shown;
        String trackKey;

        @Override
        public void showShareActionBox(Context context, String title, String trackKey,
                                       List<BaseShareUnit> shareUnits, ShareInfo shareInfo) {
            this.trackKey = trackKey;
            for (BaseShareUnit unit : shareUnits) {
                channels.add(unit.title);
            }
            shown = shareInfo;
        }
    }

    private final ShareBox box = new ShareBox();

    @Before
    public void setUp() {
        ServiceLocator.getInstance().register(ShareReverseInterface.class, box);
    }

    @After
    public void tearDown() {
        ServiceLocator.getInstance().register(ShareReverseInterface.class, new ShareReverseInterface());
    }

    private static long day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void aFileLinkIsOfferedToTheChannelsWithItsCodeSizeExpiryAndOrg() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkShareToAppMenuHandler handler = new LinkShareToAppMenuHandlerConfigured();
        assertTrue(handler.acceptsMenuId(1030));
        assertFalse(handler.acceptsMenuId(1031));

        LinkShareObject link = new LinkShareObject();
        link.shareUrl = "https://space.example.com/s/abc";
        link.password = "k3y9";
        link.shareName = "plan.pdf";
        link.fileLength = 2048;
        link.expireTime = day(2026, 1, 31);
        link.orgName = "Acme";
        SpaceMenuParamModel param = new SpaceMenuParamModel();
        param.linkShareModel = link;
        handler.onMenuClick(activity, param, null);

        assertEquals(7, box.channels.size());
        assertEquals("Chat", box.channels.get(0));
        assertEquals("Open in browser", box.channels.get(6));
        assertEquals("cspace_share_sharetoclick", box.trackKey);
        assertEquals("https://space.example.com/s/abc", box.shown.getLinkUrl());
        assertEquals("plan.pdf", box.shown.getTitle());
        assertEquals("Extraction code: k3y9\n2.0KB  Expires 2026-01-31\nOrganization: Acme", box.shown.getContent());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals("android.resource://" + pkg + "/" + R.drawable.file_pdf, box.shown.getPictureUrl());

        // A folder (no size) is shared under the folder icon, without a size.
        link.dentryType = 1;
        link.fileLength = 0;
        link.shareName = "Reports";
        handler.onMenuClick(activity, param, null);
        assertEquals("Extraction code: k3y9\nExpires 2026-01-31\nOrganization: Acme", box.shown.getContent());
        assertEquals("android.resource://" + pkg + "/" + R.drawable.file_folder, box.shown.getPictureUrl());
    }

    @Test
    public void noBoxWithoutALinkOrAScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkShareToAppMenuHandler handler = new LinkShareToAppMenuHandlerConfigured();
        SpaceMenuParamModel param = new SpaceMenuParamModel();
        handler.onMenuClick(activity, param, null);
        assertNull(box.shown);

        LinkShareObject link = new LinkShareObject();
        link.shareName = "plan.pdf";
        param.linkShareModel = link;
        handler.onMenuClick(activity, param, null);
        assertNull("a link without its url is not shared", box.shown);

        link.shareUrl = "https://space.example.com/s/abc";
        handler.onMenuClick(RuntimeEnvironment.getApplication(), param, null);
        assertNull("only a screen shows the box", box.shown);
    }
}
