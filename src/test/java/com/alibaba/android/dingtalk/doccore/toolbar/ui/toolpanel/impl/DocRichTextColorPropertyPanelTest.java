package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar.HorizontalToolBarItemView;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IPropertyChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rich text colour popup of a toolbar item: its palette comes from the editor's "litecolor"
 * (at most six swatches), the item's icon takes the colour the editor reports (the first swatch's
 * when it is not offered), and a swatch pressed is told as "color" and recolours the icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DocRichTextColorPropertyPanelTest {

    private static final class ColorTool extends AbstractToolDescriptor {
        ColorTool() {
            super(ToolbarType.TypePopup, "color");
        }
    }

    @Test
    public void pressedSwatchIsToldAndRecoloursTheItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalToolBarItemView item = new HorizontalToolBarItemView(activity);
        activity.setContentView(item);
        item.setChecked(true);

        DocRichTextColorPropertyPanel panel = new DocRichTextColorPropertyPanel(activity);
        panel.itemView = item;
        final List<Object[]> told = new ArrayList<>();
        panel.addPropertyChangeListener(new IPropertyChangeListener() {
            @Override
            public void onPropertyValueChanged(String key, Object value) {
                told.add(new Object[]{key, value});
            }

            @Override
            public void onPropertyValueChanged(HashMap<String, Object> values) {
            }
        });
        JSONArray light = new JSONArray();
        for (String c : new String[]{"#111111", "#222222", "#333333", "#444444", "#555555", "#666666", "#777777"}) {
            light.put(c);
        }
        JSONObject liteColor = new JSONObject().put("light", light).put("dark", new JSONArray().put("#EEEEEE"));
        HashMap<String, Object> data = new HashMap<>();
        data.put("litecolor", liteColor);
        data.put("color", "#999999");
        ColorTool tool = new ColorTool();
        tool.updateData(data);
        panel.render(tool);
        assertEquals(Color.parseColor("#111111"), item.getIconFontColor());

        data.put("color", "#333333");
        tool.updateData(data);
        panel.render(tool);
        assertEquals(Color.parseColor("#333333"), item.getIconFontColor());

        panel.showPopup();
        assertEquals(6, panel.colorViews.size());
        assertTrue(panel.colorViews.get(2).isSelected());

        panel.colorViews.get(4).performClick();
        assertEquals("color", told.get(0)[0]);
        assertEquals("#555555", told.get(0)[1]);
        assertEquals(Color.parseColor("#555555"), item.getIconFontColor());
        assertTrue(panel.colorViews.get(4).isSelected());
        assertFalse(panel.colorViews.get(2).isSelected());

        panel.dismissPopup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        assertFalse(item.isChecked());
    }
}
