package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.player.ILivePlayer;
import com.alibaba.android.dingtalk.live.player.ISession;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live player session a watch page opens: one session per live, and the player it makes shows the live. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LivePlayerSessionTest {

    @After
    public void tearDown() {
        PlayerManager.SingletonHolder.getInstance().destroy(true);
    }

    private static LiveEntryParams entry(String uuid, String title) {
        LiveEntryParams params = new LiveEntryParams();
        params.liveObject = new LivePlayObject();
        params.liveObject.uuid = uuid;
        params.liveObject.title = title;
        params.liveObject.anchor = 7001L;
        params.liveObject.liveUrlNormal = "rtmp://localhost/" + uuid;
        return params;
    }

    @Test
    public void thePlayerShowsTheLiveInItsHalfScreen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LiveEntryParams params = entry("live-7", "Town hall");
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        ISession session = manager.createSession(params);
        session.init(params);
        ILivePlayer player = manager.getLivePlayer();

        View view = player.createView(page, new FrameLayout(page), params);
        player.refreshView(params.liveObject, "cid-7");

        assertEquals("Town hall", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("cid-7", manager.getData().cid);
        assertEquals("live-7", manager.getData().getLiveUuid());
        assertEquals("rtmp://localhost/live-7", manager.getData().selectedUrlInfo.url);
    }

    @Test
    public void theSameLiveKeepsItsSessionAndAnotherLiveGetsANewOne() {
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        LiveEntryParams first = entry("live-8", "Morning");
        ISession session = manager.createSession(first);
        session.getData().playObject = first.liveObject;

        assertSame(session, manager.createSession(entry("live-8", "Morning")));
        ISession other = manager.createSession(entry("live-9", "Evening"));
        assertNotSame(session, other);
        assertTrue(manager.getData().getLiveUuid() == null);
    }
}
