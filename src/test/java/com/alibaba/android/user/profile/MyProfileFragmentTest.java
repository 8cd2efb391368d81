package com.alibaba.android.user.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.server.UserServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * The person's own profile page, opened as the "/page/myProfile" route opens it: it shows the
 * person's name, and a new name typed in its dialog is sent to the user service and shown; a name
 * of blanks only is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MyProfileFragmentTest {

    private static EditText editText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The person, kept by the user service under the name Ann, signs in by code and opens their profile page. */
    private static MyProfileActivity open(long uid) throws InterruptedException {
        com.alibaba.android.user.login.SignIn.byCode(uid, "Ann");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().openMyProfile(from, null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void typeNick(MyProfileActivity activity, String nick) {
        activity.findViewById(R.id.item_profile_nick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String shownNick(MyProfileActivity activity) {
        return ((DtCommonListItemView) activity.findViewById(R.id.item_profile_nick)).getActionTitle().getText().toString();
    }

    @Test
    public void showsTheNameAndChangesIt() throws Exception {
        MyProfileActivity activity = open(3151L);
        assertEquals("Ann", shownNick(activity));

        typeNick(activity, "Bea");
        for (int i = 0; i < 300 && !"Bea".equals(shownNick(activity)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("Bea", UserServer.get().nick(3151L));
        assertEquals("Bea", shownNick(activity));
    }

    private static int avatars(android.view.View view) {
        int count = view.getId() == R.id.user_info_avatar ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += avatars(group.getChildAt(i));
            }
        }
        return count;
    }

    @Test
    public void aChangedNameLeavesOneAvatarInItsRow() throws Exception {
        MyProfileActivity activity = open(3153L);
        assertEquals(1, avatars(activity.findViewById(R.id.item_profile_avatar)));

        typeNick(activity, "Bea");
        for (int i = 0; i < 300 && !"Bea".equals(shownNick(activity)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Bea", shownNick(activity));
        assertEquals(1, avatars(activity.findViewById(R.id.item_profile_avatar)));
    }

    @Test
    public void aNameOfBlanksIsRefusedAndNothingIsSent() throws Exception {
        MyProfileActivity activity = open(3152L);
        typeNick(activity, "   ");
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.profile_nick_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", shownNick(activity));
        assertEquals("Ann", UserServer.get().nick(3152L));
    }
}
