package com.alibaba.android.user.namecard.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import unnamed.ResourceIds;

/**
 * The person's own card: it names the main org of the profile, and one's own card without a
 * status shows the empty prompt in place of the status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MyBizNameCardViewV4Test {

    @Test
    public void theOwnCardNamesTheMainOrgAndPromptsForAStatus() {
        AuthService.getInstance().autoLogin(3400L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyBizNameCardViewV4 card = new MyBizNameCardViewV4(activity);

        OrgEmployeeExtensionObject other = new OrgEmployeeExtensionObject();
        other.orgId = 41L;
        other.orgName = "Side Co";
        OrgEmployeeExtensionObject main = new OrgEmployeeExtensionObject();
        main.orgId = 42L;
        main.orgName = "Tea Co";
        main.isMainOrg = true;
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 3400L;
        profile.nick = "Me";
        profile.orgEmployees = Arrays.asList(other, main);
        card.bindUserProfile(profile);

        assertEquals("Tea Co", ((TextView) card.findViewById(unnamed.R.id.tv_org_name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(ResourceIds.id.ll_bottom_empty_container).getVisibility());
        assertEquals(View.GONE, card.findViewById(ResourceIds.id.ll_bottom_container).getVisibility());
    }
}
