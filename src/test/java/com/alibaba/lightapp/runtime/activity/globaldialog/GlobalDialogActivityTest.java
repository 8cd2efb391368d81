package com.alibaba.lightapp.runtime.activity.globaldialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The global dialog: a modal shown from the "type" and "args" extras; pressing a button closes
 * the screen, and bad args close it at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class GlobalDialogActivityTest {

    private GlobalDialogActivity open(String args) {
        Intent intent = new Intent(RuntimeEnvironment.application, GlobalDialogActivity.class);
        intent.putExtra("type", GlobalDialogTypeEnum.Modal);
        intent.putExtra("args", args);
        ActivityController<GlobalDialogActivity> controller = Robolectric.buildActivity(GlobalDialogActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void modalShowsItsTextAndClosesTheScreenOnAButton() {
        GlobalDialogActivity activity = open("{\"title\":\"Notice\",\"content\":\"Meeting at 3\",\"buttonLabels\":[\"OK\",\"Later\"]}");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Meeting at 3", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void malformedArgsCloseTheScreen() {
        assertTrue(open("{title:").isFinishing());
    }

    @Test
    public void anIntentWithoutATypeClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.application, GlobalDialogActivity.class);
        intent.putExtra("args", "{\"content\":\"Meeting at 3\"}");
        assertTrue(Robolectric.buildActivity(GlobalDialogActivity.class, intent).setup().get().isFinishing());
    }
}
