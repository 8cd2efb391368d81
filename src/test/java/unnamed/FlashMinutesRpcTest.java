package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesUpdateRequestModel;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Minutes recorded, listed, renamed and shared through the program's RPC client, answered by the
 * minutes server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FlashMinutesRpcTest {

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    static final class Result<T> extends RequestCallback<T> {
        T data;
        String code;
        boolean done;

        @Override
        public void onLoadSuccess(T result) {
            data = result;
            done = true;
        }

        @Override
        public void onException(String code, String reason, Throwable error) {
            this.code = code;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private static long record(FlashMinutesRpcImpl rpc, String title) throws InterruptedException {
        CreateFlashMinutesRequest request = new CreateFlashMinutesRequest();
        request.businessType = 4;
        request.businessOrder = "order-" + title;
        request.title = title;
        Result<CreateFlashMinutesResponse> created = new Result<CreateFlashMinutesResponse>();
        rpc.createFlashMinutes(request, created);
        return created.await().data.taskId;
    }

    private static MinutesListResponse mine(FlashMinutesRpcImpl rpc, int offset) throws InterruptedException {
        MinutesListRequest request = new MinutesListRequest();
        request.offset = offset;
        request.pageSize = 20;
        Result<MinutesListResponse> list = new Result<MinutesListResponse>();
        rpc.minutesList(request, list);
        return list.await().data;
    }

    @Test
    public void aRecordingMadeIsListedForItsCreatorAndRenamedByThem() throws Exception {
        AuthService.getInstance().autoLogin(7001L);
        FlashMinutesRpcImpl rpc = new FlashMinutesRpcImpl();
        long taskId = record(rpc, "Weekly");

        MinutesListResponse list = mine(rpc, 0);
        assertEquals("Weekly", list.itemList.get(0).title);
        assertEquals(Long.valueOf(taskId), list.itemList.get(0).taskId);
        assertEquals(Long.valueOf(list.itemList.size()), list.offset);

        MinutesUpdateRequestModel rename = new MinutesUpdateRequestModel();
        rename.taskId = taskId;
        rename.title = "Weekly sync";
        Result<MinutesLastModifiedResponseModel> renamed = new Result<MinutesLastModifiedResponseModel>();
        rpc.offlineFlashMinutesUpdate(rename, renamed);
        assertEquals(Integer.valueOf(200), renamed.await().data.statusCode);
        assertEquals("Weekly sync", mine(rpc, 0).itemList.get(0).title);
    }
}
