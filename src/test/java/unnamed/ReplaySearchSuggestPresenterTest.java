package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.android.dingtalk.live.ui.replay.search.ReplaySearchSuggestContract;
import com.alibaba.wukong.Callback;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The replay search box's suggestions: the chat's records whose titles hold the words typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ReplaySearchSuggestPresenterTest {

    private static String live(String cid, String title) throws InterruptedException {
        StartLiveReqObject start = new StartLiveReqObject();
        start.cid = cid;
        start.title = title;
        final String[] uuid = new String[1];
        LiveRpcClient.getInstance().startLive(start, new Callback<StartLiveRspObject>() {
            @Override
            public void onSuccess(StartLiveRspObject rsp) {
                uuid[0] = rsp.liveUuid;
            }

            @Override
            public void onException(String code, String reason) {
                uuid[0] = "";
            }

            @Override
            public void onProgress(StartLiveRspObject rsp, int progress) {
            }
        });
        for (int i = 0; i < 300 && uuid[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return uuid[0];
    }

    @Test
    public void theChatsRecordsWhoseTitlesHoldTheWordsAreSuggestedNewestFirst() throws Exception {
        LiveServer.get().live(live("cid-91", "Weekly review")).status = LiveServer.STOPPED;
        LiveServer.get().live(live("cid-91", "Launch party")).status = LiveServer.STOPPED;
        LiveServer.get().live(live("cid-91", "Quarterly Review")).status = LiveServer.STOPPED;
        LiveServer.get().live(live("cid-92", "Review of another chat")).status = LiveServer.STOPPED;
        live("cid-91", "Review still going");

        final List<?>[] got = new List<?>[1];
        final boolean[] answered = new boolean[1];
        ReplaySearchSuggestPresenter presenter = new ReplaySearchSuggestPresenter(new ReplaySearchSuggestContract.View() {
            @Override
            public void onGetSuggest(List<String> suggestList) {
                got[0] = suggestList;
                answered[0] = true;
            }
        }, "cid-91");
        presenter.loadSuggest("review");
        for (int i = 0; i < 300 && !answered[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(answered[0]);
        assertEquals(Arrays.asList("Quarterly Review", "Weekly review"), got[0]);
    }
}
