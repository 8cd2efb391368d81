package com.alibaba.dingtalk.flashminutes.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.dingtalk.flashminutes.detail.activity.FlashMinutesDetailActivity;
import com.alibaba.dingtalk.flashminutes.offline.activity.OfflineFlashMinutesCountDownActivity;
import com.alibaba.dingtalk.flashminutes.offline.activity.OfflineFlashMinutesRecordTest;
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.FlashMinutesRpcImpl;
import unnamed.R;
import unnamed.ServiceLocator2;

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

    /** Opens the list link as a person does; rows[0] gets the "mine" tab's rows once they show, laid out. */
    private static FlashMinutesListActivity openMine(final RecyclerView[] rows) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/flash_minutes_list"));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent toList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FlashMinutesListActivity.class.getName(), toList.getComponent().getClassName());
        FlashMinutesListActivity list = Robolectric.buildActivity(FlashMinutesListActivity.class, toList).setup().get();
        waitFor("my minutes are listed", () -> {
            FlashMinutesPortalMineListFragment mine = find(list.getSupportFragmentManager(), FlashMinutesPortalMineListFragment.class);
            rows[0] = mine == null || mine.getView() == null ? null : (RecyclerView) mine.getView().findViewById(R.id.recycler_view);
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 0;
        });
        rows[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows[0].layout(0, 0, 1080, 1920);
        return list;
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

        final RecyclerView[] rows = new RecyclerView[1];
        FlashMinutesListActivity list = openMine(rows);
        // The list is the screen's FlashMinutesPortalFragment, whose portal pager holds the "mine" tab.
        Fragment portal = list.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(portal instanceof FlashMinutesPortalFragment);
        android.support.v4.view.ViewPager tabs = ((FlashMinutesPortalBaseFragment) portal).getView().findViewById(R.id.viewpager);
        assertEquals(2, tabs.getAdapter().getCount());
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

    /**
     * A finished offline recording, paused once, is listed with its duration; opened, its transcript
     * tab shows a paragraph for each stretch recorded, and translating shows them under the language.
     */
    @Test
    public void aFinishedRecordingShowsAParagraphForEachStretch() throws Exception {
        Intent countdown = OfflineFlashMinutesRecordTest.startRecording(7701L, "Beta review");
        ActivityController<OfflineFlashMinutesCountDownActivity> recording =
                Robolectric.buildActivity(OfflineFlashMinutesCountDownActivity.class, countdown).setup();
        try {
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            recordFor(1500);
            recording.get().findViewById(R.id.pause_button).performClick();
            waitFor("the pause", () -> ServiceLocator2.Companion.getOrCreateEventService().getCurrentEventCode()
                    == OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE_SUCCESS);
            recording.get().findViewById(R.id.pause_button).performClick();
            recordFor(1500);
            recording.get().findViewById(R.id.stop_button).performClick();
            waitFor("the end", () -> ServiceLocator2.Companion.getOrCreateEventService().getCurrentEventCode()
                    == OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_SUCCESS);
        } finally {
            recording.pause().stop().destroy();
            ServiceLocator2.Companion.destroyAll();
        }

        final RecyclerView[] rows = new RecyclerView[1];
        openMine(rows);
        assertTrue(((TextView) rows[0].getChildAt(0).findViewById(R.id.tv_duration)).getText().toString().compareTo("00:02") >= 0);
        rows[0].getChildAt(0).performClick();
        ActivityController<FlashMinutesDetailActivity> screen = Robolectric.buildActivity(FlashMinutesDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        FlashMinutesDetailActivity detail = screen.get();
        waitFor("the transcript shows both stretches", () -> detail.getWordRecordFragment() != null
                && detail.getWordRecordFragment().getCloudRecordAdapter() != null
                && detail.getWordRecordFragment().getCloudRecordAdapter().getCount() == 2);

        detail.getTitleFragment().getView().findViewById(R.id.more_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment menu = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DtBottomSheetDialogFragment");
        ((ViewGroup) menu.getView()).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        ListView languages = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        languages.performItemClick(null, 1, 1);
        FrameLayout bar = detail.findViewById(R.id.translate_view_layout);
        waitFor("the translated transcript shows", () -> bar.getChildCount() == 1);
        assertEquals("English", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals(2, detail.getWordRecordFragment().getCloudRecordAdapter().getCount());
        screen.pause().stop().destroy();
    }

    /** Lets the recording that runs record for the time given. */
    private static void recordFor(long millis) throws Exception {
        waitFor("recording", () -> ServiceLocator2.Companion.getOrCreateAudioRecordManager().isRecording());
        long until = System.currentTimeMillis() + millis;
        waitFor("the time passes", () -> System.currentTimeMillis() > until);
    }
}
