package com.alibaba.android.teleconf.mozi.operation;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class ConfInviteMemberTypeSelectDialogTest {

    @Test
    public void theChosenWayToInviteIsToldByItsPlaceAndTheTitleIsNoChoice() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final List<String> told = new ArrayList<>();
        ConfInviteMemberTypeSelectDialog.show(activity, new ConfInviteMemberTypeSelectDialog.InviteActionSelectCallback() {
            @Override
            public void onSelected(int selectType) {
                told.add("selected " + selectType);
            }

            @Override
            public void onCancel() {
                told.add("cancel");
            }
        });
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ViewGroup items = (ViewGroup) sheet.getView();
        assertEquals(3, items.getChildCount());
        items.getChildAt(0).performClick();
        assertEquals(0, told.size());

        items.getChildAt(2).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("[selected 2]", told.toString());
        assertFalse(sheet.isAdded());
    }
}
