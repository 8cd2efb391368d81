package com.alibaba.wukong.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.models.CategoryChangeModel;
import com.alibaba.wukong.idl.im.models.CategoryModel;
import com.alibaba.wukong.idl.im.models.MoveConversationChangeModel;
import com.alibaba.wukong.idl.im.models.UpdateAtMeStatusModel;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.ImServer;
import com.alibaba.wukong.server.SyncServer;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.AtVersionStore;
import unnamed.ServiceContainer;

/**
 * The launch registers the chat categories' handler (stream "3" of the "sync" topic): the server's
 * category changes reach the categories the chat list reads, and conversations move between them.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatCategorySyncTest {

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static Response push(int type, Object model) throws InterruptedException {
        String mid = SyncServer.get().push(SyncConstants.SYNC_TOPIC, "3", type, model);
        for (int i = 0; i < 200 && SyncServer.get().ackOf(mid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Response ack = SyncServer.get().ackOf(mid);
        assertNotNull("the push was not answered", ack);
        return ack;
    }

    private static CategoryChangeModel change(int opType, long categoryId, String title) {
        CategoryChangeModel change = new CategoryChangeModel();
        change.opType = opType;
        change.categoryModel = new CategoryModel();
        change.categoryModel.id = categoryId;
        change.categoryModel.title = title;
        return change;
    }

    @Test
    public void aCategoryAddedHoldsTheConversationsMovedInAndItsRemovalMovesThemOut() throws Exception {
        AuthService.getInstance().autoLogin(4401L);
        String cid = ImServer.get().createGroup(4401L, "Suppliers", null, 0, Arrays.asList(4401L, 4402L),
                new HashMap<String, String>()).cid;
        CategoryService categories = IMEngine.getIMService(CategoryService.class);

        assertEquals(200, (int) push(1023, change(1, 31L, "Work")).startLine());
        assertEquals("Work", categories.getCategoryFromMemory(31L).title);

        CategoryChangeModel move = new CategoryChangeModel();
        move.opType = 5;
        move.moveConversationChangeModel = new MoveConversationChangeModel();
        move.moveConversationChangeModel.destCategoryId = 31L;
        move.moveConversationChangeModel.cids = Arrays.asList(cid);
        assertEquals(200, (int) push(1023, move).startLine());
        assertEquals(31L, ServiceContainer.getInstance().getConversationManager().getCategoryId(cid));

        assertEquals(200, (int) push(1023, change(2, 31L, null)).startLine());
        assertNull(categories.getCategoryFromMemory(31L));
        assertEquals(0L, ServiceContainer.getInstance().getConversationManager().getCategoryId(cid));
    }

    @Test
    public void theAtMeStatusVersionIsKeptForThePerson() throws Exception {
        AuthService.getInstance().autoLogin(4403L);
        UpdateAtMeStatusModel status = new UpdateAtMeStatusModel();
        status.cursor = 120L;

        assertEquals(200, (int) push(1022, status).startLine());

        assertEquals(120L, AtVersionStore.getAtVersion());
    }
}
