package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.eventcenter.EventListener;
import com.alibaba.alimei.restfulapi.AlimeiResfulApi;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.v2.request.V2UpdateRequestData;
import com.alibaba.alimei.server.MailServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mail SDK's space tasks run against the mail server's spaces: a folder listed page by page, dentries
 * deleted, an upload id asked for, and the failures each event carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SpaceDentryTasksTest {
    private static final String ME = "space-tasks@example.com";

    private final List<EventMessage> events = new ArrayList<>();
    private final EventListener listener = new EventListener() {
        @Override
        public void onEvent(EventMessage eventMessage) {
            if (eventMessage.status != 0) {
                events.add(eventMessage);
            }
        }
    };

    @Before
    public void setUp() {
        MailServer.getInstance().signIn(ME);
        AlimeiEventCenter.getDefault().registerEventListener(listener, "cspace_dentry_loadmore",
                "cspace_dentry_delete", "cspace_dentry_create_upload_id");
    }

    @After
    public void tearDown() {
        AlimeiEventCenter.getDefault().unregisterEventListener(listener);
        MailServer.getInstance().signOut(ME);
    }

    private void create(String spaceId, String... paths) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String path : paths) {
            Map<String, Object> item = new HashMap<>();
            item.put("action", 1);
            item.put("path", path);
            item.put("size", 10);
            items.add(item);
        }
        V2UpdateRequestData request = new V2UpdateRequestData();
        request.setSpaceId(spaceId);
        request.setItems(items);
        AlimeiResfulApi.getDentryService(ME, false).updateDentrys(request, new RpcCallback() {
            public void onSuccess(Object result) { }
            public void onServiceException(ServiceException e) { throw new AssertionError(e); }
            public void onNetworkException(NetworkException e) { throw new AssertionError(e); }
            public void onPostExecute(Object result) { }
        });
    }

    private EventMessage run(AbstractTask task) {
        events.clear();
        assertTrue(task.execute());
        assertEquals(1, events.size());
        return events.get(0);
    }

    @Test
    public void listsDeletesAndUploads() {
        create("s1", "/docs/a.txt", "/docs/b.txt", "/docs/c.txt");

        EventMessage first = run(new DentryLoadMoreTask(ME, "s1", "/docs", null, false, 2));
        assertEquals(1, first.status);
        DentryListResult page = (DentryListResult) first.data;
        assertEquals(2, page.dentries.size());
        assertEquals("/docs/c.txt", page.dentries.get(0).getPath());
        assertTrue(page.hasMore);

        DentryListResult rest = (DentryListResult) run(new DentryLoadMoreTask(ME, "s1", "/docs", page.marker, false, 2)).data;
        assertEquals(1, rest.dentries.size());
        assertEquals("/docs/a.txt", rest.dentries.get(0).getPath());
        assertFalse(rest.hasMore);

        DentryModel b = page.dentries.get(1);
        assertEquals(1, run(new DentryDeleteTask(ME, new ArrayList<>(Collections.singletonList(b)), true)).status);
        assertEquals(null, DatasourceCenter.getDentryDatasouce().getDentryModel(ME, "s1", "/docs/b.txt"));
        DentryListResult after = (DentryListResult) run(new DentryLoadMoreTask(ME, "s1", "/docs", null, false, 20)).data;
        assertEquals(2, after.dentries.size());

        DentryModel a = DatasourceCenter.getDentryDatasouce().getDentryModel(ME, "s1", "/docs/a.txt");
        EventMessage upload = run(new CreateUploadIdTask(ME, a.getId(), 10));
        assertEquals(1, upload.status);
        String uploadId = ((DentryModel) upload.data).getUploadId();
        assertNotNull(uploadId);
        assertEquals(uploadId, DatasourceCenter.getDentryDatasouce().getDentryModel(ME, "s1", "/docs/a.txt").getUploadId());
    }

    @Test
    public void failuresCarryTheirErrors() {
        EventMessage unknownSpace = run(new DentryLoadMoreTask(ME, "nowhere", "/", null, false, 20));
        assertEquals(2, unknownSpace.status);
        assertSame(SDKError.SpaceNotFound, unknownSpace.error.getApiError());

        EventMessage empty = run(new CreateUploadIdTask(ME, 7L, 0));
        assertEquals(2, empty.status);
        assertSame(SDKError.DentrySourceNotFound, empty.error.getApiError());
        assertEquals(7L, empty.data);

        MailServer.getInstance().signOut(ME);
        EventMessage signedOut = run(new DentryLoadMoreTask(ME, "s1", "/", null, false, 20));
        assertSame(SDKError.AccountNotLogin, signedOut.error.getApiError());
    }

    @Test
    public void aDeleteWithAnUnsyncedEntryDeletesTheSyncedOnesSent() {
        create("s2", "/docs/a.txt");
        DentryModel a = ((DentryListResult) run(new DentryLoadMoreTask(ME, "s2", "/docs", null, false, 20)).data).dentries.get(0);
        DentryModel draft = new DentryModel();
        draft.setSpaceId("s2");
        draft.setPath("/docs/draft.txt");
        draft.setParentPath("/docs");
        draft.setDirty(true);
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(ME, draft);

        assertEquals(1, run(new DentryDeleteTask(ME, new ArrayList<>(Arrays.asList(draft, a)), true)).status);
        assertEquals(null, DatasourceCenter.getDentryDatasouce().getDentryModel(ME, "s2", "/docs/a.txt"));
    }
}
