package com.alibaba.lightapp.runtime.miniwidget.dx.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniwidget.MiniDXWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.WidgetInfo;

/**
 * The mini widget renderer as its widget drives it: a template not kept yet is downloaded and the
 * card renders when it comes; a conditional event dispatches the action it picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MiniDXWidgetRendererTest {

    private final List<JSONObject> sent = new ArrayList<>();

    private MiniDXWidgetRenderer open(Activity activity, String widgetName) {
        MiniDXWidget widget = new MiniDXWidget(new MiniDXWidget.Host() {
            @Override
            public void callJsFunc(Object function, Object[] params) {
            }

            @Override
            public void sendOutData(JSONObject data) {
                sent.add(data);
            }
        });
        MiniDXWidgetRenderer renderer = new MiniDXWidgetRenderer(activity, widget);
        WidgetInfo info = new WidgetInfo();
        info.miniAppId = "app1";
        info.widgetName = widgetName;
        renderer.setWidgetInfo(info, false);
        renderer.setData(new JSONObject());
        return renderer;
    }

    @Test
    public void aTemplateNotKeptRendersOnceDownloaded() {
        MiniDXWidgetRenderer renderer = open(Robolectric.setupActivity(Activity.class), "card");
        assertFalse(renderer.initCreateDXView());
        assertEquals(null, renderer.getView());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(renderer.getView());
        assertTrue(renderer.updateNewData());
        renderer.destroy();
    }

    @Test
    public void aConditionalEventSendsTheDataOfTheBranchItPicks() {
        MiniDXWidgetRenderer renderer = open(Robolectric.setupActivity(Activity.class), "form");
        JSONObject yes = new JSONObject();
        yes.put("action", "dtSendOutData");
        JSONArray yesArgs = new JSONArray();
        JSONObject yesData = new JSONObject();
        yesData.put("actionId", "yes");
        yesArgs.add(yesData);
        yes.put("args", yesArgs);
        renderer.dispatchEvent("dtConditionalHandler", null, new Object[]{true, yes, new JSONObject()}, null);
        assertEquals(1, sent.size());
        assertEquals("yes", sent.get(0).getString("actionId"));
    }

    @Test
    public void aMultiSelectPresetPastTheOptionsStillAsksAndKeepsTheValidPreset() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        MiniDXWidgetRenderer renderer = open(activity, "form");
        JSONObject select = JSONObject.parseObject("{\"dataKey\":\"k\",\"dataType\":\"localData\","
                + "\"options\":[{\"text\":{\"zh_CN\":\"A\"},\"value\":\"a\"},{\"text\":{\"zh_CN\":\"B\"},\"value\":\"b\"}],"
                + "\"currentIndexes\":[1,5]}");
        renderer.dispatchEvent("dtMultiSelect", null, new Object[]{select}, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"index\":[1],\"value\":[\"b\"]}", sent.get(0).getJSONObject("localData").getString("k"));
    }
}
