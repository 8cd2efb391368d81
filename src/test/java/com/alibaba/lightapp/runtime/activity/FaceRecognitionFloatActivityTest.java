package com.alibaba.lightapp.runtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.smartwork.idl.model.NotifyTextModel;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The face popup of a punch: the new punch titles show with their colour and separator, a face
 * result goes out on the face channel and closes the popup; an intent without titles closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FaceRecognitionFloatActivityTest {

    @Test
    public void punchTitlesShowAndAFaceResultIsPublished() {
        NotifyTextModel biz = new NotifyTextModel();
        biz.text = "Check in";
        biz.textColor = "FF0000";
        NotifyTextModel rule = new NotifyTextModel();
        rule.text = "9:00-18:00";
        Intent intent = new Intent(RuntimeEnvironment.application, FaceRecognitionFloatActivity.class);
        intent.putExtra("biz_title", biz);
        intent.putExtra("rule_title", rule);
        FaceRecognitionFloatActivity activity = Robolectric.buildActivity(FaceRecognitionFloatActivity.class, intent).setup().get();

        TextView bizView = (TextView) activity.findViewById(R.id.tv_biz_title);
        assertEquals("Check in", bizView.getText().toString());
        assertEquals(0xFFFF0000, bizView.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title_line).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_space_title).getVisibility());

        final List<String> events = new ArrayList<>();
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("face.recognition").subscribe("faceResult", false, new IUniSubscriber() {
            @Override
            public void handleEvent(String namespace, String eventName, boolean flag, String extra, JSONObject data) {
                events.add(data.getString("data"));
            }
        });
        activity.onFaceResult("face-token");
        assertEquals("[face-token]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIntentWithoutTitlesClosesThePopup() {
        Intent intent = new Intent(RuntimeEnvironment.application, FaceRecognitionFloatActivity.class);
        assertTrue(Robolectric.buildActivity(FaceRecognitionFloatActivity.class, intent).setup().get().isFinishing());
    }
}
