package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.wallet.paycode.datasource.dingbadge.DingBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.datasource.personal.PersonalBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.object.AccessToken;
import com.alibaba.android.dingtalk.wallet.paycode.object.CodeCategoryEnum;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The wallet's pay code: opening it authorizes the person's payment account first (auth info from the
 * server, then the payment app, which links no account here), closing goes through the standard code,
 * the payment app's broadcast of a revoked token is passed on when it names the token kept, and codes
 * are kept by their kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PayCodeManagerTest {

    /** The outcome of a callback: "ok" or "error code/reason". */
    static final class Outcome implements Callback<Object> {
        volatile String result;

        @Override
        public void onSuccess(Object data) {
            result = "ok";
        }

        @Override
        public void onException(String code, String reason) {
            result = "error " + code + "/" + reason;
        }

        @Override
        public void onProgress(Object data, int progress) {
        }

        String await() throws InterruptedException {
            for (int i = 0; i < 500 && result == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return result;
        }
    }

    @After
    public void tearDown() {
        PayCodeManager.getInstance().clearAccessToken(null);
        PersonalBadgeDataManager.SingletonHolder.INSTANCE.standardCode = null;
        PersonalBadgeDataManager.SingletonHolder.INSTANCE.dataSource.clearMemory();
        AuthService.getInstance().autoLogin(0L);
    }

    private static CommonCodeObject code(String id, CodeCategoryEnum category, long orgId) {
        CommonCodeObject code = new CommonCodeObject();
        code.id = id;
        code.category = category;
        code.orgId = orgId;
        return code;
    }

    @Test
    public void openingThePayCodeStopsWhereNoPaymentAccountAuthorizes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Signed out, the server gives no auth info
        Outcome signedOut = new Outcome();
        PayCodeManager.getInstance().authAndOpenCode(activity, (Callback) signedOut);
        assertEquals("error 401/not signed in", signedOut.await());

        // Signed in, the auth info comes, and the payment app refuses to authorize: no token is kept
        AuthService.getInstance().autoLogin(6101L);
        Outcome signedIn = new Outcome();
        PayCodeManager.getInstance().authAndOpenCode(activity, (Callback) signedIn);
        assertEquals("error /no payment account is linked", signedIn.await());
        assertFalse(PayCodeManager.getInstance().hasAccessToken());
    }

    @Test
    public void closingTheStandardCodeNeedsOneAndAnAuthorizedAccount() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Outcome none = new Outcome();
        PayCodeManager.getInstance().closeStandardCode(activity, (Callback) none);
        assertEquals("error /error occurred, no standard code", none.await());

        // The failed close let go of the flag: the next one runs, and the code isn't closed unpaid
        PayCodeManager.saveCode(code("std-1", CodeCategoryEnum.STANDARD_CODE, 0L), true);
        Outcome notAuthorized = new Outcome();
        PayCodeManager.getInstance().closeStandardCode(activity, (Callback) notAuthorized);
        assertEquals("error /close standard code failed", notAuthorized.await());
    }

    /** The standard code is kept for the person: after a new start, closing it finds it again. */
    @Test
    public void aStandardCodeKeptSurvivesANewStart() throws Exception {
        AuthService.getInstance().autoLogin(6103L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayCodeManager.saveCode(code("std-3", CodeCategoryEnum.STANDARD_CODE, 0L), true);
        Thread.sleep(500);

        PersonalBadgeDataManager.SingletonHolder.INSTANCE.standardCode = null;
        PersonalBadgeDataManager.SingletonHolder.INSTANCE.dataSource.clearMemory();
        Outcome close = new Outcome();
        PayCodeManager.getInstance().closeStandardCode(activity, (Callback) close);
        assertEquals("error /close standard code failed", close.await());
        assertEquals("std-3", PersonalBadgeDataManager.SingletonHolder.INSTANCE.standardCode.id);
    }

    @Test
    public void aRevokedTokenBroadcastIsPassedOnOnlyForTheTokenKept() throws Exception {
        Context context = RuntimeEnvironment.application;
        final int[] invalid = new int[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                invalid[0]++;
            }
        }, new IntentFilter("intent.action.accessTokenInvalid"));
        PayCodeManager manager = PayCodeManager.getInstance();
        AccessToken token = new AccessToken();
        token.alipayUserId = "account-1";
        token.accessToken = "token-1";
        manager.saveAccessToken(token);
        assertTrue(manager.hasAccessToken());

        Intent other = new Intent("com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID");
        other.putExtra("openAuthUserId", "account-1");
        other.putExtra("openAuthToken", "token-2");
        LocalBroadcastManager.getInstance(context).sendBroadcast(other);
        ShadowLooper.idleMainLooper();
        assertEquals(0, invalid[0]);

        Intent same = new Intent("com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID");
        same.putExtra("openAuthUserId", "account-1");
        same.putExtra("openAuthToken", "token-1");
        LocalBroadcastManager.getInstance(context).sendBroadcast(same);
        for (int i = 0; i < 100 && invalid[0] == 0; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, invalid[0]);
    }

    @Test
    public void codesAreKeptByTheirKindAndTheBadgeVisitIsRemembered() throws Exception {
        AuthService.getInstance().autoLogin(6104L);
        assertEquals(0L, PayCodeManager.getDingBadgeLastVisit());
        PayCodeManager.notifyDingBadgeVisited();
        assertTrue(Math.abs(PayCodeManager.getDingBadgeLastVisit() - System.currentTimeMillis()) < 60000L);

        final int[] changes = new int[1];
        DingBadgeDataManager.SingletonHolder.INSTANCE.addListener(new Runnable() {
            @Override
            public void run() {
                changes[0]++;
            }
        });
        CommonCodeObject badge = code("badge-1", CodeCategoryEnum.BADGE_CODE, 6200L);
        PayCodeManager.saveCode(badge, false);
        assertEquals(1, changes[0]);
        // The same badge again replaces it in place, and tells only when it opens by default
        CommonCodeObject again = code("badge-1", CodeCategoryEnum.BADGE_CODE, 6200L);
        PayCodeManager.saveCode(again, false);
        assertEquals(1, changes[0]);

        final Object[] found = new Object[2];
        PayCodeManager.queryCode(code(null, CodeCategoryEnum.BADGE_CODE, 6200L), new ApiCallback2<CommonCodeObject>() {
            @Override
            public void onSuccess(CommonCodeObject result) {
                found[0] = result;
            }
        });
        assertSame(again, found[0]);

        CommonCodeObject personal = code("std-2", CodeCategoryEnum.STANDARD_CODE, 0L);
        PayCodeManager.saveCode(personal, false);
        for (int i = 0; i < 100 && found[1] == null; i++) {
            Thread.sleep(20);
            PayCodeManager.queryCode(code("std-2", CodeCategoryEnum.STANDARD_CODE, 0L), new ApiCallback2<CommonCodeObject>() {
                @Override
                public void onSuccess(CommonCodeObject result) {
                    found[1] = result;
                }
            });
        }
        assertEquals("std-2", ((CommonCodeObject) found[1]).id);
        // Kept only, not opened by default: it isn't the standard code
        assertNull(PersonalBadgeDataManager.SingletonHolder.INSTANCE.standardCode);
    }
}
