package com.alibaba.android.dingtalk.doccore.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.doccore.base.EditorBizEntity;
import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar.HorizontalToolBarItemView;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.AlignPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.DocFontPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.DocInsertPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.EmotionListPropertyPanel;
import com.alibaba.android.dingtalk.doccore.ui.activity.EditorToolBarCommonActivity;
import com.alibaba.android.dingtalk.doccore.ui.widget.ToolPanelColorItem;
import com.alibaba.android.rimet.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The editor toolbar's main items open the property panel of the properties they follow; the
 * panel shows what the editor reports and sends the person's changes out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ToolbarPanelsTest {
    private EditorToolBarCommonActivity activity;
    private final List<HashMap<String, Object>> sent = new ArrayList<>();

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.application, EditorToolBarCommonActivity.class);
        activity = Robolectric.buildActivity(EditorToolBarCommonActivity.class, intent).setup().get();
    }

    private static AbstractToolDescriptor mainItem(String... keys) {
        return new AbstractToolDescriptor(AbstractToolDescriptor.ToolbarType.TypeMain, keys) {
        };
    }

    /** Shows the items, clicks the first and gives back the panel it opened. */
    private View open(AbstractToolDescriptor... items) {
        final List<AbstractToolDescriptor> source = Arrays.asList(items);
        EditorBizEntity entity = new EditorBizEntity();
        entity.mIsEditorToolBarEnable = true;
        entity.mEditorToolSource = () -> source;
        activity.updateEditorEntity(entity);
        BaseControlContainerLayout toolbar = activity.findViewById(R.id.ui_common_base_doc_activity_root);
        toolbar.setOnDispatchListener(sent::add);
        HorizontalToolBarItemView item = (HorizontalToolBarItemView) toolbar.getHorizontalToolbarView().getItemView(items[0]);
        item.performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup container = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        return container.getChildAt(0);
    }

    @Test
    public void theFontPanelShowsTheEditorsValuesAndSendsTheHeadingPicked() throws Exception {
        View panel = open(mainItem("bold", "heading", "color", "sz"));
        assertTrue(panel instanceof DocFontPropertyPanel);

        HashMap<String, Object> data = new HashMap<>();
        data.put("bold", true);
        data.put("heading", "h2");
        data.put("color", "#FF0000");
        data.put("sz", JSONObject.NULL);
        activity.onDataReceived(data);
        ShadowLooper.idleMainLooper();
        assertTrue(panel.findViewById(R.id.font_panel_bold_tv).isSelected());
        assertTrue(panel.findViewById(R.id.font_panel_title2_tv).isSelected());
        assertFalse(panel.findViewById(R.id.font_panel_title1_tv).isSelected());
        assertFalse(panel.findViewById(R.id.font_panel_text_size_amount).isEnabled());
        assertTrue(panel.findViewById(R.id.font_panel_bold_tv).isEnabled());
        assertEquals(0xFFFF0000, ((ToolPanelColorItem) panel.findViewById(R.id.font_panel_text_color)).getColor());

        panel.findViewById(R.id.font_panel_title1_tv).performClick();
        panel.findViewById(R.id.font_panel_bold_tv).performClick();
        assertEquals("h1", sent.get(0).get("heading"));
        assertEquals(false, sent.get(1).get("bold"));
    }

    @Test
    public void anAlignItemTakesTheAlignPanelAndAListTappedAgainIsCancelled() {
        View panel = open(mainItem("hAlign", "list"));
        assertTrue(panel instanceof AlignPropertyPanel);

        panel.findViewById(R.id.align_panel_align_middle_tv).performClick();
        panel.findViewById(R.id.align_panel_ulist_tv).performClick();
        panel.findViewById(R.id.align_panel_ulist_tv).performClick();
        assertEquals("center", sent.get(0).get("hAlign"));
        assertEquals("ulist", sent.get(1).get("list"));
        assertEquals(3, sent.size());
        assertFalse(panel.findViewById(R.id.align_panel_ulist_tv).isSelected());
    }

    @Test
    public void theDocumentsInsertPanelHidesWhatTheEditorCannotInsert() {
        View panel = open(mainItem("insertTable", "hr", "insertImage"));
        assertTrue(panel instanceof DocInsertPropertyPanel);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.insert_horizontal_line_rl).getVisibility());

        HashMap<String, Object> data = new HashMap<>();
        data.put("hr", JSONObject.NULL);
        data.put("insertTable", "");
        activity.onDataReceived(data);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, panel.findViewById(R.id.insert_horizontal_line_rl).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.insert_sheet_rl).getVisibility());

        panel.findViewById(R.id.insert_sheet_rl).performClick();
        panel.findViewById(R.id.insert_image_rl).performClick();
        assertTrue(sent.get(0).containsKey("insertTable"));
        assertTrue(sent.get(1).containsKey("insertImage"));
    }

    @Test
    public void anEmotionBulletItemListsTheEditorsEmotionsAfterTheDefaultAndChoosesTheFirst() throws Exception {
        View panel = open(mainItem("list", "emotionList"));
        assertTrue(panel instanceof EmotionListPropertyPanel);

        HashMap<String, Object> data = new HashMap<>();
        data.put("emotionList", new JSONArray("[\"\ud83d\ude00\", \"\ud83d\udc4d\", \"[unknown]\"]"));
        activity.onDataReceived(data);
        ShadowLooper.idleMainLooper();
        RecyclerView list = panel.findViewById(R.id.emotion_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("ulist-\ud83d\ude00", sent.get(sent.size() - 1).get("list"));
    }
}
