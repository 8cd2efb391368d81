package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.cspace.widget.SpaceInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The file info item of a space file's bottom menu (menu id 320): its dialog shows the rows the file
 * has, the last change falling back to the creation time, and a click naming no file shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FileInfoMenuHandlerTest {

    @Test
    public void theInfoDialogShowsTheFilesRowsAndHidesThoseItLacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileInfoMenuHandler handler = new FileInfoMenuHandlerConfigured();
        assertTrue(handler.acceptsMenuId(320));

        SpaceMenuParamModel noFile = new SpaceMenuParamModel();
        handler.onMenuClick(activity, noFile, null);
        assertNull(ShadowDialog.getLatestDialog());

        DentryModel dentry = new DentryModel();
        dentry.setName("plan.docx");
        dentry.setCreateTime(1600000000000L);
        SpaceMenuParamModel param = new SpaceMenuParamModel();
        param.dentry = dentry;
        param.dirName = "Team";
        handler.onMenuClick(activity, param, null);

        SpaceInfoDialog dialog = (SpaceInfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("plan.docx", dialog.nameView.getText().toString());
        assertEquals("Folder: Team", dialog.dirView.getText().toString());
        assertEquals("Modified: " + DateUtils2.formatDateTime(1600000000000L), dialog.modifyTimeView.getText().toString());
        assertEquals(View.GONE, dialog.sizeView.getVisibility());
        assertEquals(View.GONE, dialog.creatorView.getVisibility());
    }
}
