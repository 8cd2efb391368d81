package com.alibaba.dingtalk.flashminutes.list.local.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBigTextDialog;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import unnamed.FlashMinutesRpcImpl;
import unnamed.R;

/**
 * The minutes of a meeting listed in the bottom sheet the minutes module shows for it (its
 * "openMinutesList" call), and one of them deleted from the sheet by its creator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class OfflineFlashMinutesListTest {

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

    private static void record(String bizOrder, String title) throws Exception {
        CreateFlashMinutesRequest request = new CreateFlashMinutesRequest();
        request.businessType = 5;
        request.businessOrder = bizOrder;
        request.title = title;
        final boolean[] done = new boolean[1];
        new FlashMinutesRpcImpl().createFlashMinutes(request, new RequestCallback<CreateFlashMinutesResponse>() {
            @Override
            public void onLoadSuccess(CreateFlashMinutesResponse result) {
                done[0] = true;
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                throw new AssertionError(code + " " + reason);
            }
        });
        waitFor("the minutes are created", () -> done[0]);
    }

    @Test
    public void theMeetingsMinutesAreListedAndTheCreatorDeletesOne() throws Exception {
        AuthService.getInstance().autoLogin(7301L);
        record("conf-7301", "Design review");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Bundle args = new Bundle();
        args.putString("bizType", "5");
        args.putString("bizOrder", "conf-7301");
        args.putString("bizTitle", "Design review");
        args.putString("userRole", "editor");
        OfflineFlashMinutesListBottomDialogFragment sheet = new OfflineFlashMinutesListBottomDialogFragment();
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "OfflineFlashMinutesListBottomDialogFragment");

        final OfflineFlashMinutesDialogListFragment[] list = new OfflineFlashMinutesDialogListFragment[1];
        waitFor("the list shows the meeting's minutes", () -> {
            if (!sheet.isAdded() || sheet.getChildFragmentManager().getFragments().isEmpty()) {
                return false;
            }
            list[0] = (OfflineFlashMinutesDialogListFragment) sheet.getChildFragmentManager().getFragments().get(0);
            RecyclerView recycler = list[0].getRecyclerView();
            return recycler != null && recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1;
        });
        RecyclerView recycler = list[0].getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        View row = recycler.getChildAt(0);
        assertEquals("Design review", ((TextView) row.findViewById(R.id.flash_minutes_title)).getText().toString());

        row.findViewById(R.id.more_menu).performClick();
        ShadowLooper.idleMainLooper();
        DtBottomSheetDialogFragment actions = (DtBottomSheetDialogFragment) sheet.getChildFragmentManager()
                .findFragmentByTag("DtBottomSheetDialogFragment");
        assertNotNull(actions);
        ViewGroupClick.click(actions.getView(), 1);
        ShadowLooper.idleMainLooper();
        DDBigTextDialog confirm = (DDBigTextDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        final android.content.Intent[] deleted = new android.content.Intent[1];
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                deleted[0] = intent;
            }
        }, new android.content.IntentFilter("com.flash.minutes.detail.delete"));
        ViewGroupClick.clickLast(confirm.getWindow().getDecorView());

        waitFor("the deleted minutes leave the list",
                () -> list[0].getView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recycler.getVisibility());
        // The delete event names the deleted minutes.
        assertNotNull(deleted[0].getStringExtra("taskId"));
        assertEquals("conf-7301", deleted[0].getStringExtra("bizOrder"));
        assertEquals("5", deleted[0].getStringExtra("bizType"));
    }

    /** Taps the n-th child of the sheet's item column, or the last button of a dialog. */
    private static final class ViewGroupClick {
        static void click(View root, int index) {
            ((android.view.ViewGroup) root).getChildAt(index).performClick();
        }

        static void clickLast(View root) {
            java.util.ArrayList<View> buttons = new java.util.ArrayList<View>();
            collect(root, buttons);
            buttons.get(buttons.size() - 1).performClick();
        }

        private static void collect(View view, java.util.List<View> out) {
            if (view instanceof android.widget.Button) {
                out.add(view);
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    collect(((android.view.ViewGroup) view).getChildAt(i), out);
                }
            }
        }
    }
}
