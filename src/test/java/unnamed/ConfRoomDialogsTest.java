package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConfRoomDialogsTest {

    private static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void theReminderStopsOnceNeverTipIsCheckedAndConfirmed() {
        PreferenceUtils.putBoolean(ConfRoomDialogsKt.getNeverTipPurchaseKey(), false);
        final int[] purchased = new int[1];
        Activity activity = activity();

        ConfRoomDialogsKt.showNeverTipDialog(activity, new Runnable() {
            @Override
            public void run() {
                purchased[0]++;
            }
        }, null);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, purchased[0]);

        ConfRoomDialogsKt.showNeverTipDialog(activity, null, null);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        ((CheckBox) second.findViewById(R.id.rb_never_tip)).setChecked(true);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ConfRoomDialogsKt.showNeverTipDialog(activity, null, null);
        assertSame(second, ShadowDialog.getLatestDialog());

        activity.finish();
        ConfRoomDialogsKt.showTimeEndDialog(activity, null, null);
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theTimeEndDialogTellsOfEveryDismissal() {
        final int[] dismissed = new int[1];
        Activity activity = activity();
        ConfRoomDialogsKt.showTimeEndDialog(activity, null, new Runnable() {
            @Override
            public void run() {
                dismissed[0]++;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed[0]);
    }
}
