package com.alibaba.dingtalk.flashminutes.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flashminutes.detail.video.control.FlashMinutesVideoControllerFragment;
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine;
import com.alibaba.dingtalk.flashminutes.list.FlashMinutesListBottomDialogContainerFragment;
import com.alibaba.dingtalk.flashminutes.list.local.portal.FlashMinutesPortalBottomFragment;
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
        // The title is shown by the screen's own FlashMinutesDetailTitleFragment.
        com.alibaba.dingtalk.flashminutes.detail.title.FlashMinutesDetailTitleFragment titleBar = detail.getTitleFragment();
        assertTrue(detail.getSupportFragmentManager().getFragments().contains(titleBar));
        assertTrue(titleBar.isVisible());
        assertEquals(View.GONE, detail.getNoRightsView().getVisibility());
        assertEquals(2, detail.getViewPager().getAdapter().getCount());
    }

    /** The title bar's "more" menu renames the minutes: the new title shows once the server took it. */
    @Test
    public void theCreatorRenamesTheMinutesFromTheTitleBar() throws Exception {
        AuthService.getInstance().autoLogin(7404L);
        String uuid = record("Untitled");
        FlashMinutesDetailActivity detail = open(uuid);
        waitFor("the minutes load", () -> FlashMinutesEngine.getInstance().getState() == FlashMinutesEngine.FlashMinutesState.Loaded);
        ShadowLooper.idleMainLooper();

        detail.getTitleFragment().getView().findViewById(R.id.more_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment menu = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DtBottomSheetDialogFragment");
        ((ViewGroup) menu.getView()).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment input = (DialogFragment) detail.getTitleFragment().getChildFragmentManager().findFragmentByTag("InputDialog");
        AlertDialog dialog = (AlertDialog) input.getDialog();
        // The rename dialog is the one DtEditDialogFragment's InputDialogBuilder makes: its input
        // starts with the current title.
        assertTrue(dialog.isShowing());
        assertEquals("Untitled", ((EditText) dialog.findViewById(R.id.dialog_header_input)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_header_input)).setText("Retro");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TextView title = detail.getTitleFragment().getView().findViewById(R.id.title);
        waitFor("the new title shows", () -> "Retro".equals(title.getText().toString()));
    }

    /** The play bar of minutes without a video is off; its list button opens the person's minutes in a sheet. */
    @Test
    public void thePlayBarsListButtonOpensTheMinutesSheet() throws Exception {
        AuthService.getInstance().autoLogin(7405L);
        String uuid = record("Standup");
        FlashMinutesDetailActivity detail = open(uuid);
        waitFor("the minutes load", () -> FlashMinutesEngine.getInstance().getState() == FlashMinutesEngine.FlashMinutesState.Loaded);
        ShadowLooper.idleMainLooper();

        FlashMinutesVideoControllerFragment controller = (FlashMinutesVideoControllerFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.video_player_controller_container);
        assertEquals(false, controller.getPlayPauseButton().isEnabled());
        controller.getView().findViewById(R.id.bt_flash_minutes_list).performClick();
        ShadowLooper.idleMainLooper();

        FlashMinutesListBottomDialogContainerFragment sheet = (FlashMinutesListBottomDialogContainerFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("FlashMinutesListBottomDialogContainerFragment");
        waitFor("the sheet holds the minutes list", () -> sheet.isAdded()
                && sheet.getChildFragmentManager().getFragments().size() > 0
                && sheet.getChildFragmentManager().getFragments().get(0) instanceof FlashMinutesPortalBottomFragment);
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
