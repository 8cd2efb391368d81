package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface;
import com.alibaba.dingtalk.flashminutes.flashmeeting.FlashMeetingCommonFragment;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A meeting page's bottom panel, loaded as the minutes module's loadPanel loads it from the page's
 * tabs: the summary document tab comes first, each other tab is a meeting web tab that loads its
 * page, and a tab without a url fails the load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MeetingBottomPanelTest {

    private final FlashMinutesInterface.JSAPIResult[] answer = new FlashMinutesInterface.JSAPIResult[1];
    private final FlashMinutesInterface.JSAPIAsyncCallback callback = result -> answer[0] = result;

    private static BaseUIActivity meetingPage() {
        ActivityController<BaseUIActivity> page = Robolectric.buildActivity(BaseUIActivity.class);
        page.get().setTheme(R.style.App_Theme_NarrowActionBar);
        return page.setup().get();
    }

    @Test
    public void thePanelShowsTheMeetingTabs() throws Exception {
        BaseUIActivity activity = meetingPage();
        MeetingBottomPanel panel = new MeetingBottomPanel();
        JSONObject data = new JSONObject("{\"tabs\":["
                + "{\"key\":\"summary\",\"title\":\"Summary\",\"url\":\"https://meeting.example/doc/7\"},"
                + "{\"key\":\"comment\",\"title\":\"Comments\",\"url\":\"https://meeting.example/comments/7\"}]}");

        assertTrue(panel.init(activity, activity, null, data, callback));
        assertTrue(answer[0].success);
        activity.setContentView(panel.getPanelView());
        ShadowLooper.idleMainLooper();

        ViewGroup strip = panel.getTabStrip();
        assertEquals(2, strip.getChildCount());
        assertEquals("Summary", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Comments", ((TextView) strip.getChildAt(1)).getText().toString());

        ViewPager pager = panel.getPanelView().findViewById(R.id.viewpager_content_view);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        FlashMeetingCommonFragment comments = (FlashMeetingCommonFragment) panel.getFragments().get(1);
        ViewGroup container = comments.getView().findViewById(R.id.doc_webview_container);
        WebView webView = (WebView) ((WebViewWrapper) container.getChildAt(0)).getChildAt(0);
        assertEquals("https://meeting.example/comments/7", shadowOf(webView).getLastLoadedUrl());
    }

    /** The page's removeTab call drops the named tab from the panel. */
    @Test
    public void thePageRemovesATabByName() throws Exception {
        BaseUIActivity activity = meetingPage();
        com.alibaba.dingtalk.flashminutes.FlashMinutesInterfaceImpl minutes =
                new com.alibaba.dingtalk.flashminutes.FlashMinutesInterfaceImpl();
        minutes.attachBottomContainer(activity, "https://meeting.example/doc/7", new WebViewWrapper(activity));
        minutes.loadPanel(activity, new JSONObject("{\"tabs\":["
                + "{\"key\":\"summary\",\"title\":\"Summary\",\"url\":\"https://meeting.example/doc/7\"},"
                + "{\"key\":\"comment\",\"title\":\"Comments\",\"url\":\"https://meeting.example/comments/7\"}]}"), callback);
        ShadowLooper.idleMainLooper();

        minutes.removeTab(activity, new JSONObject("{\"tabName\":\"comment\"}"), callback);
        ShadowLooper.idleMainLooper();

        assertTrue(answer[0].success);
        ViewGroup strip = activity.findViewById(R.id.tab_layout_view);
        assertEquals(1, strip.getChildCount());
        assertEquals("Summary", ((TextView) strip.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTabWithoutAUrlFailsTheLoad() throws Exception {
        BaseUIActivity activity = meetingPage();
        JSONObject data = new JSONObject("{\"tabs\":[{\"key\":\"comment\",\"title\":\"Comments\"}]}");

        assertFalse(new MeetingBottomPanel().init(activity, activity, null, data, callback));
        assertFalse(answer[0].success);
    }

    /** A meeting's "minutes" tab lists the minutes recorded for that meeting. */
    @Test
    public void theMinutesTabListsTheMeetingsMinutes() throws Exception {
        com.alibaba.wukong.auth.AuthService.getInstance().autoLogin(7701L);
        try {
            com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest request =
                    new com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest();
            request.businessType = 5;
            request.businessOrder = "conf-7701";
            request.title = "Design review";
            final boolean[] created = new boolean[1];
            new FlashMinutesRpcImpl().createFlashMinutes(request,
                    new com.alibaba.android.dingtalkbase.rpc.RequestCallback<com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse>() {
                        @Override
                        public void onLoadSuccess(com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse result) {
                            created[0] = true;
                        }

                        @Override
                        public void onException(String code, String reason, Throwable error) {
                            throw new AssertionError(code + " " + reason);
                        }
                    });
            for (int i = 0; i < 300 && !created[0]; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }

            BaseUIActivity activity = meetingPage();
            MeetingBottomPanel panel = new MeetingBottomPanel();
            JSONObject data = new JSONObject("{\"bizOrder\":\"conf-7701\",\"bizTitle\":\"Design review\",\"userRole\":\"editor\","
                    + "\"tabs\":[{\"key\":\"minutes\",\"title\":\"Minutes\",\"url\":\"https://meeting.example/minutes/7701\"}]}");
            assertTrue(panel.init(activity, activity, null, data, callback));
            activity.setContentView(panel.getPanelView());
            ShadowLooper.idleMainLooper();

            com.alibaba.dingtalk.flashminutes.list.local.offline.OfflineFlashMinutesListFragment minutes =
                    (com.alibaba.dingtalk.flashminutes.list.local.offline.OfflineFlashMinutesListFragment) panel.getFragments().get(0);
            android.support.v7.widget.RecyclerView rows = null;
            for (int i = 0; i < 300 && (rows == null || rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
                rows = minutes.getRecyclerView();
            }
            assertTrue(minutes.isAdded());
            assertEquals(1, rows.getAdapter().getItemCount());
        } finally {
            com.alibaba.wukong.auth.AuthService.getInstance().autoLogin(0L);
        }
    }
}
