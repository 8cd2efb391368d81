package com.alibaba.android.user.namecard.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import unnamed.AccountManager2;
import unnamed.ResourceIds;

/**
 * The person's own card, bound to the profile their sign-in by code brought: it names their org (none is marked
 * main, so the first), and one's own card without a status shows the empty prompt in place of the status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MyBizNameCardViewV4Test {

    @Test
    public void theOwnCardNamesTheOrgAndPromptsForAStatus() throws Exception {
        OrgServer.get().createOrg(4201L, 3410L, "Tea Co", "corp4201");
        OrgServer.get().createOrg(4202L, 3410L, "Side Co", "corp4202");
        SignIn.byCode(3410L, "Me");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyBizNameCardViewV4 card = new MyBizNameCardViewV4(activity);
        card.bindUserProfile(AccountManager2.getInstance().getUserProfileExtension());

        assertEquals("Tea Co", ((TextView) card.findViewById(unnamed.R.id.tv_org_name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(ResourceIds.id.ll_bottom_empty_container).getVisibility());
        assertEquals(View.GONE, card.findViewById(ResourceIds.id.ll_bottom_container).getVisibility());
    }
}
