package com.alibaba.android.user.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager2;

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

    private static MyProfileActivity open(long uid) {
        AuthService.getInstance().autoLogin(uid);
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = "Ann";
        model.stateCode = "86";
        model.mobile = "1380000" + uid;
        UserServer.get().save(model);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = uid;
        me.nick = "Ann";
        AccountManager2.getInstance().saveUser(me);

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
        MyProfileActivity activity = open(3101L);
        assertEquals("Ann", shownNick(activity));

        typeNick(activity, "Bea");
        for (int i = 0; i < 300 && !"Bea".equals(shownNick(activity)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("Bea", UserServer.get().findByMobile("86", "13800003101").nick);
        assertEquals("Bea", shownNick(activity));
    }

    @Test
    public void aNameOfBlanksIsRefusedAndNothingIsSent() {
        MyProfileActivity activity = open(3102L);
        typeNick(activity, "   ");
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.profile_nick_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", shownNick(activity));
        assertEquals("Ann", UserServer.get().findByMobile("86", "13800003102").nick);
    }
}
