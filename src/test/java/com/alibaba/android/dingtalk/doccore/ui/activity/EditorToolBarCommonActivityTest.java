package com.alibaba.android.dingtalk.doccore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;
import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;

import unnamed.MenuToolDescriptor;

/** The editor toolbar screen: its business turns the send item on, the editor's state enables it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class EditorToolBarCommonActivityTest {

    @Test
    public void theEditorsSendStateEnablesTheSendButton() {
        Intent intent = new Intent(RuntimeEnvironment.application, EditorToolBarCommonActivity.class);
        EditorToolBarCommonActivity activity = Robolectric.buildActivity(EditorToolBarCommonActivity.class, intent).setup().get();
        View send = activity.findViewById(R.id.floating_bar_item_send_button);
        assertEquals(View.GONE, send.getVisibility());

        final MenuToolDescriptor sendItem = new MenuToolDescriptor("send");
        EditorBizEntity entity = new EditorBizEntity();
        entity.mIsEditorToolBarEnable = true;
        entity.mEditorToolSource = () -> Collections.<AbstractToolDescriptor>singletonList(sendItem);
        activity.updateEditorEntity(entity);
        assertEquals(View.VISIBLE, send.getVisibility());

        HashMap<String, Object> data = new HashMap<>();
        data.put("send", -1);
        activity.onDataReceived(data);
        ShadowLooper.idleMainLooper();
        assertFalse(send.isEnabled());

        data.put("send", 1);
        activity.onDataReceived(data);
        ShadowLooper.idleMainLooper();
        assertTrue(send.isEnabled());
    }
}
