package com.alibaba.dingtalk.flashminutes.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponse;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import unnamed.FlashMinutesRpcImpl;
import unnamed.R;

/**
 * Minutes opened from a list row (FlashMinutesDetailActivity.start, as the portal list does) show
 * their title; minutes of someone else that were not shared show the no-access page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FlashMinutesDetailActivityTest {

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("never: " + what);
    }

    /** Records minutes as the signed-in person and answers their uuid, as the minutes list gives it. */
    private static String record(String title) throws Exception {
        CreateFlashMinutesRequest request = new CreateFlashMinutesRequest();
        request.businessType = 5;
        request.businessOrder = "conf-" + title;
        request.title = title;
        final String[] uuid = new String[1];
        final FlashMinutesRpcImpl rpc = new FlashMinutesRpcImpl();
        rpc.createFlashMinutes(request, new RequestCallback<CreateFlashMinutesResponse>() {
            @Override
            public void onLoadSuccess(CreateFlashMinutesResponse result) {
                MinutesListRequest list = new MinutesListRequest();
                list.offset = 0;
                list.pageSize = 20;
                rpc.minutesList(list, new RequestCallback<MinutesListResponse>() {
                    @Override
                    public void onLoadSuccess(MinutesListResponse response) {
                        uuid[0] = response.itemList.get(0).uuid;
                    }

                    @Override
                    public void onException(String code, String reason, Throwable error) {
                        throw new AssertionError(code + " " + reason);
                    }
                });
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                throw new AssertionError(code + " " + reason);
            }
        });
        waitFor("the minutes are listed", () -> uuid[0] != null);
        return uuid[0];
    }

    private static FlashMinutesDetailActivity open(String uuid) {
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlashMinutesDetailActivity.start(list, new FlashMinutesDetailParams(uuid, 5, false, "", "2"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(FlashMinutesDetailActivity.class, intent).setup().get();
    }

    @Test
    public void minutesOpenedFromTheListShowTheirTitle() throws Exception {
        AuthService.getInstance().autoLogin(7401L);
        String uuid = record("Sprint planning");

        FlashMinutesDetailActivity detail = open(uuid);
        waitFor("the minutes load", () -> FlashMinutesEngine.getInstance().getState() == FlashMinutesEngine.FlashMinutesState.Loaded);
        ShadowLooper.idleMainLooper();

        TextView title = detail.getTitleFragment().getView().findViewById(R.id.title);
        assertEquals("Sprint planning", title.getText().toString());
        assertEquals(View.GONE, detail.getNoRightsView().getVisibility());
        assertEquals(2, detail.getViewPager().getAdapter().getCount());
    }

    @Test
    public void minutesOfSomeoneElseNotSharedShowTheNoAccessPage() throws Exception {
        AuthService.getInstance().autoLogin(7402L);
        String uuid = record("Budget");
        AuthService.getInstance().autoLogin(7403L);

        FlashMinutesDetailActivity detail = open(uuid);
        waitFor("the answer comes", () -> FlashMinutesEngine.getInstance().getState() == FlashMinutesEngine.FlashMinutesState.Loaded);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, detail.getNoRightsView().getVisibility());
    }
}
