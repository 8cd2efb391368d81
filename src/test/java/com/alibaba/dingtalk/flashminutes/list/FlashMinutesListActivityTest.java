package com.alibaba.dingtalk.flashminutes.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.dingtalk.flashminutes.detail.activity.FlashMinutesDetailActivity;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse;
import com.alibaba.dingtalk.flashminutes.list.local.portal.FlashMinutesPortalBaseFragment;
import com.alibaba.dingtalk.flashminutes.list.local.portal.FlashMinutesPortalFragment;
import com.alibaba.dingtalk.flashminutes.list.local.portal.FlashMinutesPortalMineListFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import unnamed.FlashMinutesRpcImpl;
import unnamed.R;

/**
 * The minutes list link opens the list screen, whose "mine" tab lists the person's minutes; a tap
 * on one opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FlashMinutesListActivityTest {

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

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void theListLinkListsMyMinutesAndATapOpensOne() throws Exception {
        AuthService.getInstance().autoLogin(7501L);
        CreateFlashMinutesRequest request = new CreateFlashMinutesRequest();
        request.businessType = 5;
        request.businessOrder = "conf-7501";
        request.title = "Weekly sync";
        final boolean[] created = new boolean[1];
        new FlashMinutesRpcImpl().createFlashMinutes(request, new RequestCallback<CreateFlashMinutesResponse>() {
            @Override
            public void onLoadSuccess(CreateFlashMinutesResponse result) {
                created[0] = true;
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                throw new AssertionError(code + " " + reason);
            }
        });
        waitFor("the minutes are created", () -> created[0]);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/flash_minutes_list"));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent toList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FlashMinutesListActivity.class.getName(), toList.getComponent().getClassName());
        FlashMinutesListActivity list = Robolectric.buildActivity(FlashMinutesListActivity.class, toList).setup().get();

        final RecyclerView[] rows = new RecyclerView[1];
        waitFor("my minutes are listed", () -> {
            FlashMinutesPortalMineListFragment mine = find(list.getSupportFragmentManager(), FlashMinutesPortalMineListFragment.class);
            rows[0] = mine == null || mine.getView() == null ? null : (RecyclerView) mine.getView().findViewById(R.id.recycler_view);
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 0;
        });
        // The list is the screen's FlashMinutesPortalFragment, whose portal pager holds the "mine" tab.
        Fragment portal = list.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(portal instanceof FlashMinutesPortalFragment);
        android.support.v4.view.ViewPager tabs = ((FlashMinutesPortalBaseFragment) portal).getView().findViewById(R.id.viewpager);
        assertEquals(2, tabs.getAdapter().getCount());
        rows[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows[0].layout(0, 0, 1080, 1920);
        rows[0].getChildAt(0).performClick();

        Intent toDetail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FlashMinutesDetailActivity.class.getName(), toDetail.getComponent().getClassName());
    }

    @Test
    public void theSharedTabListsMinutesSharedWithMe() throws Exception {
        AuthService.getInstance().autoLogin(7601L);
        CreateFlashMinutesRequest request = new CreateFlashMinutesRequest();
        request.businessType = 5;
        request.businessOrder = "conf-7601";
        request.title = "Shared review";
        final Long[] taskId = new Long[1];
        new FlashMinutesRpcImpl().createFlashMinutes(request, new RequestCallback<CreateFlashMinutesResponse>() {
            @Override
            public void onLoadSuccess(CreateFlashMinutesResponse result) {
                taskId[0] = result.taskId;
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                throw new AssertionError(code + " " + reason);
            }
        });
        waitFor("the minutes are created", () -> taskId[0] != null);
        com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel share = new com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel();
        share.taskId = taskId[0];
        share.memberId = 7602L;
        final Integer[] status = new Integer[1];
        new FlashMinutesRpcImpl().addPermission(share, new RequestCallback<com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel>() {
            @Override
            public void onLoadSuccess(com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel result) {
                status[0] = result.statusCode;
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                throw new AssertionError(code + " " + reason);
            }
        });
        waitFor("the minutes are shared", () -> status[0] != null);
        assertEquals(Integer.valueOf(200), status[0]);

        AuthService.getInstance().autoLogin(7602L);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/flash_minutes_list"));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        FlashMinutesListActivity list = Robolectric.buildActivity(FlashMinutesListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1);

        waitFor("the shared minutes are listed", () -> {
            com.alibaba.dingtalk.flashminutes.list.local.portal.FlashMinutesPortalSharedListFragment shared =
                    find(list.getSupportFragmentManager(), com.alibaba.dingtalk.flashminutes.list.local.portal.FlashMinutesPortalSharedListFragment.class);
            RecyclerView rows = shared == null || shared.getView() == null ? null : (RecyclerView) shared.getView().findViewById(R.id.recycler_view);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        });
    }
}
