package com.alibaba.android.dingtalk.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.android.dingtalk.doc.WEDocInterface.DocResult;
import com.alibaba.android.dingtalk.doccore.ui.activity.DocEditorActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.utils.UrlUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DocContainerHolder;
import unnamed.ToolPanelManager;

/**
 * The doc module: it opens an editor url in the editor screen, lays its toolbar over the page and
 * takes the page's toolbar, link and clipboard requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class WEDocInterfaceImplTest {
    private final List<DocResult> results = new ArrayList<>();

    /**
     * The memo link opens the memo page, a document url, through the web module; the doc module
     * takes it and opens it in the editor, which starts.
     */
    private DocEditorActivity openEditor() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(home, Uri.parse("dingtalk://dingtalkclient/page/noteList"), (Intent) null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DocEditorActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").startsWith("https://memo.workchat.example/mobile.html?dt_editor_toolbar=true"));
        return Robolectric.buildActivity(DocEditorActivity.class, started).setup().get();
    }

    @Test
    public void theEditorOpensWithTheModulesToolbarAndTakesTheItemsThePageNames() throws Exception {
        DocEditorActivity editor = openEditor();
        DocContainerHolder holder = ToolPanelManager.getInstance().getContainerHolder(editor);
        assertNotNull(holder.containerLayout);
        assertSame(editor.findViewById(android.R.id.content), holder.containerLayout.getParent());

        assertNull(WEDocInterface.getInstance().createDocumentAsync(editor,
                new JSONObject().put("toolbarUpdateItems", "hAlign|nothing|litecolor"), results::add));
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertFalse(results.get(0).success);
        assertEquals("Valid identifier:nothing", results.get(0).message);
        assertEquals(2, holder.containerLayout.getToolbarController().toolSource.getDescriptor().size());
        assertEquals("hAlign", holder.containerLayout.getToolbarController().toolSource.getDescriptor().get(0).getKeys()[0]);
        assertNotNull(holder.containerLayout.getHorizontalToolbarView().getItemView(
                holder.containerLayout.getToolbarController().toolSource.getDescriptor().get(1)));

        // The editor's report reaches the items.
        WEDocInterface.getInstance().openLinkAsync(editor, new JSONObject().put("hAlign", "center"), results::add);
        ShadowLooper.idleMainLooper();
        assertEquals("center", holder.containerLayout.getToolbarController().toolSource.getDescriptor().get(0).getProperties().get("hAlign"));

    }

    @Test
    public void aLinkIsInsertedOnlyWithAnAddress() throws Exception {
        DocEditorActivity editor = openEditor();
        WEDocInterface.getInstance().invokeAsync(editor, new JSONObject().put("text", "Minutes"), results::add);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Minutes", ((EditText) dialog.findViewById(R.id.doc_insert_link_text)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(results.isEmpty());

        WEDocInterface.getInstance().invokeAsync(editor, new JSONObject().put("text", "Minutes"), results::add);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.doc_insert_link_address)).setText("https://memo.example/m/1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertTrue(results.get(0).success);
        assertEquals("https://memo.example/m/1", results.get(0).data.getString("link"));
        assertEquals("Minutes", results.get(0).data.getString("text"));
    }

    @Test
    public void theClipboardIsReadAsTextAndHtml() throws Exception {
        Context context = RuntimeEnvironment.application;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newHtmlText("doc", "Hello", "<b>Hello</b>"));

        DocResult result = WEDocInterface.getInstance().createDocument(context, new JSONObject());
        assertTrue(result.success);
        assertEquals("Hello", result.data.getString("text"));
        assertEquals("<b>Hello</b>", result.data.getString("html"));

        DocResult none = WEDocInterface.getInstance().createDocument(context, null);
        assertFalse(none.success);
        assertEquals("req or args is null", none.message);
    }
}
