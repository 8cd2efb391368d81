package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A uniform live is created on the live server before the anchor page, in the chat it is shared to first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveCreateServiceTest {

    @Test
    public void aUniformLiveIsCreatedInItsFirstSharedChat() throws Exception {
        LiveInfoObject live = new LiveInfoObject();
        live.title = "All hands";
        live.shareToCids = new ArrayList<String>();
        live.shareToCids.add("create-cid-1");
        LiveRpcClientTest.Result<CreateLiveRspModel> created = new LiveRpcClientTest.Result<CreateLiveRspModel>();
        LiveCreateService.createLive(live, new CreateLiveInfo(), created);

        String uuid = created.await().data.liveUuid;
        assertEquals(uuid, live.liveUuid);
        assertEquals("create-cid-1", LiveServer.get().live(uuid).cid);
        assertEquals("All hands", LiveServer.get().live(uuid).title);
    }

    @Test
    public void aLiveWithoutAChatIsRefused() throws Exception {
        LiveRpcClientTest.Result<CreateLiveRspModel> created = new LiveRpcClientTest.Result<CreateLiveRspModel>();
        LiveCreateService.createLive(new LiveInfoObject(), new CreateLiveInfo(), created);
        assertEquals("400", created.await().code);
    }
}
