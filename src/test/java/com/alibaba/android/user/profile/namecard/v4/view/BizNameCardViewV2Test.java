package com.alibaba.android.user.profile.namecard.v4.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.PersonStatusModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.AlipayCertifyInfoObject;
import com.alibaba.android.dingtalk.userbase.model.MarkObject;
import com.alibaba.android.dingtalk.userbase.model.MixCrmCustomerObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.android.user.profile.UserProfileActivity;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import unnamed.ResourceIds4;
import unnamed.UserProfileState;

/**
 * The name card of a person's profile page: the page opened by the profile link shows the card of
 * the person it loaded; one's own card offers the edit entry (opening one's own profile page) and
 * the status prompt, another's does not. The card's rules: a long name is drawn smaller, the real-name mark tells certified
 * from not, another's tags and business description show (one's own never), a closed account is
 * marked, and the person's certified org (the main one) is named with its certification mark and service
 * window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class BizNameCardViewV2Test {

    private static UserProfileActivity open(long uid) throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(home, Uri.parse("dingtalk://dingtalkclient/page/profile?profile=@" + uid), (Intent) null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class, opened).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return page;
    }

    private static void saveProfile(long uid, String nick) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        UserServer.get().save(model);
    }

    private static boolean shown(View card, int id) {
        View view = card.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theProfilePageShowsTheCardOfThePersonItLoaded() throws Exception {
        AuthService.getInstance().autoLogin(3300L);
        saveProfile(3300L, "Me");
        saveProfile(3301L, "Bo");

        UserProfileActivity other = open(3301L);
        BizNameCardViewV2 card = findCard(other);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Bo", ((TextView) card.findViewById(ResourceIds4.id.tv_biz_card_nick)).getTag());
        assertTrue(!shown(card, ResourceIds4.id.tv_my_edit));
        assertTrue(!shown(card, ResourceIds4.id.v_person_status));

        UserProfileActivity own = open(3300L);
        BizNameCardViewV2 ownCard = findCard(own);
        assertTrue(shown(ownCard, ResourceIds4.id.tv_my_edit));
        assertTrue(shown(ownCard, ResourceIds4.id.v_person_status));
        assertEquals(own.getString(unnamed.R.string.dt_ownness_input),
                ((TextView) ownCard.findViewById(ResourceIds4.id.v_person_status)).getText().toString());
        ownCard.findViewById(ResourceIds4.id.tv_my_edit).performClick();
        assertEquals(com.alibaba.android.user.profile.MyProfileActivity.class.getName(),
                shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    }

    /** The status another person set shows on their card. */
    @Test
    public void anotherPersonsStatusShowsOnTheirCard() throws Exception {
        AuthService.getInstance().autoLogin(3300L);
        UserProfileModel model = new UserProfileModel();
        model.uid = 3304L;
        model.nick = "Cy";
        model.personStatus = new PersonStatusModel();
        model.personStatus.status = "meeting";
        model.personStatus.text = "In a meeting";
        UserServer.get().save(model);
        try {
            BizNameCardViewV2 card = findCard(open(3304L));
            assertTrue(shown(card, ResourceIds4.id.v_person_status));
            assertEquals("In a meeting", ((TextView) card.findViewById(ResourceIds4.id.v_person_status)).getText().toString());
        } finally {
            model.personStatus = null;
            UserServer.get().save(model);
        }
    }

    @Test
    public void theCardMarksNameLengthRealNameTagsAndClosedAccounts() {
        AuthService.getInstance().autoLogin(3300L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BizNameCardViewV2 card = new BizNameCardViewV2(activity);

        UserProfileState state = new UserProfileState();
        state.currentUserProfileExtension = new UserProfileExtensionObject();
        state.currentUserProfileExtension.uid = 3300L;
        state.userProfileExtension = new UserProfileExtensionObject();
        state.userProfileExtension.uid = 3302L;
        state.userProfileExtension.nick = "Fourteen chars";
        state.userProfileExtension.alipayCertifyInfoObject = new AlipayCertifyInfoObject();
        state.userProfileExtension.alipayCertifyInfoObject.isCertified = true;
        state.userProfileExtension.alipayCertifyInfoObject.certName = "Li Bo";
        state.userProfileExtension.mixCrmCustomerObject = new MixCrmCustomerObject();
        state.userProfileExtension.mixCrmCustomerObject.isCustomer = true;
        state.userProfileExtension.markObject = new MarkObject();
        state.userProfileExtension.markObject.tags = Arrays.asList("vip");
        state.userProfileExtension.markObject.remark = "Buys tea";
        card.bindProfile(state);

        TextView nick = (TextView) card.findViewById(ResourceIds4.id.tv_biz_card_nick);
        assertEquals(20f, nick.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(activity.getString(ResourceIds4.string.dt_biz_card_real_name_tag),
                ((TextView) card.findViewById(ResourceIds4.id.tv_real_name_tag)).getText().toString());
        assertEquals("Real name: Li Bo", ((TextView) card.findViewById(ResourceIds4.id.tv_real_name_hint)).getText().toString());
        assertTrue(shown(card, ResourceIds4.id.rl_tags_desc));
        assertEquals("Tags:Customer、vip", ((TextView) card.findViewById(ResourceIds4.id.tv_tags)).getText().toString());
        assertEquals("Buys tea", ((TextView) card.findViewById(ResourceIds4.id.tv_desc_content)).getText().toString());
        assertTrue(!shown(card, ResourceIds4.id.line_bottom));
        assertTrue(!shown(card, ResourceIds4.id.user_has_logout));

        state.userProfileExtension.nick = "Fifteen chars!!";
        state.userProfileExtension.status = 3;
        state.userProfileExtension.alipayCertifyInfoObject.isCertified = false;
        state.userProfileExtension.markObject = null;
        state.userProfileExtension.mixCrmCustomerObject = null;
        card.bindProfile(state);
        assertEquals(17f, nick.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(activity.getString(ResourceIds4.string.dt_biz_card_not_real_name_tag),
                ((TextView) card.findViewById(ResourceIds4.id.tv_real_name_tag)).getText().toString());
        assertTrue(!shown(card, ResourceIds4.id.tv_real_name_hint));
        assertTrue(!shown(card, ResourceIds4.id.rl_tags_desc));
        assertTrue(shown(card, ResourceIds4.id.line_bottom));
        assertTrue(shown(card, ResourceIds4.id.user_has_logout));
    }

    @Test
    public void theCardShowsTheCertifiedMainOrgAndItsServiceWindow() {
        AuthService.getInstance().autoLogin(3300L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BizNameCardViewV2 card = new BizNameCardViewV2(activity);

        UserProfileState state = new UserProfileState();
        state.userProfileExtension = new UserProfileExtensionObject();
        state.userProfileExtension.uid = 3303L;
        state.userProfileExtension.nick = "Kai";
        state.userProfileExtension.orgEmployees = new java.util.ArrayList<OrgEmployeeExtensionObject>();
        state.userProfileExtension.orgEmployees.add(employee("First Co", 76L, 2, false));
        state.userProfileExtension.orgEmployees.add(employee("Main Co", 77L, 2, true));
        card.bindProfile(state);

        assertEquals("Main Co", ((TextView) card.findViewById(unnamed.R.id.tv_org_name)).getText().toString());
        assertTrue(shown(card, ResourceIds4.id.v_certification));
        assertTrue(shown(card, ResourceIds4.id.ll_servicewindow));

        BizNameCardViewV2 uncertified = new BizNameCardViewV2(activity);
        state.userProfileExtension.orgEmployees.clear();
        state.userProfileExtension.orgEmployees.add(employee("Plain Co", 78L, 0, true));
        uncertified.bindProfile(state);
        assertTrue(!shown(uncertified, ResourceIds4.id.v_certification));
        assertTrue(!shown(uncertified, ResourceIds4.id.ll_servicewindow));
    }

    private static OrgEmployeeExtensionObject employee(String orgName, long orgId, int authLevel, boolean main) {
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgName = orgName;
        employee.orgId = orgId;
        employee.isMainOrg = main;
        employee.orgDetail = new OrgInfoObject();
        employee.orgDetail.orgId = orgId;
        employee.orgDetail.authLevel = authLevel;
        employee.orgDetail.corpId = "corp" + orgId;
        return employee;
    }

    private static BizNameCardViewV2 findCard(UserProfileActivity page) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof BizNameCardViewV2) {
                return (BizNameCardViewV2) root.getChildAt(i);
            }
        }
        throw new AssertionError("no name card on the profile page");
    }
}
