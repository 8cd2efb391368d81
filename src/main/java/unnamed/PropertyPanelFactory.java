package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IToolPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.AlignPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.AnnounceFontPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.DateSelectPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.DocFontPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.DocInsertPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.DocInsertV2PropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.DocRichTextColorPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.EmojiPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.EmotionListPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.SheetInsertPropertyPanel;

import java.util.Arrays;
import java.util.List;

/**
 * Makes a toolbar item's property panel: the panel that reads and writes the editor properties the
 * item follows (its keys). A font item without the font size ("sz") gets the font panel that hides
 * it; an item of the emotion bullets ("emotionList") gets their list, not the align panel's. An
 * insert item gets the document's panel (with the new image item for "insertImageV2") where it
 * inserts tables or lines, else the sheet's. An item whose keys no panel takes has none.
 */
public final class PropertyPanelFactory {
    public static IToolPropertyPanel create(AbstractToolDescriptor descriptor, Context context) {
        if (descriptor == null || descriptor.getKeys() == null || context == null) {
            return null;
        }
        List<String> keys = Arrays.asList(descriptor.getKeys());
        if (keys.contains("litecolor")) {
            return new DocRichTextColorPropertyPanel(context);
        }
        if (keys.contains("emotionList")) {
            return new EmotionListPropertyPanel(context);
        }
        if (keys.contains("hAlign")) {
            return new AlignPropertyPanel(context);
        }
        if (keys.contains("bold") || keys.contains("heading")) {
            return keys.contains("sz") ? new DocFontPropertyPanel(context) : new AnnounceFontPropertyPanel(context);
        }
        if (keys.contains("dateAndTime") || keys.contains("displayType")) {
            return new DateSelectPanel(context);
        }
        if (keys.contains("insertImageV2")) {
            return new DocInsertV2PropertyPanel(context);
        }
        if (keys.contains("insertTable") || keys.contains("hr")) {
            return new DocInsertPropertyPanel(context);
        }
        if (keys.contains("insertImage")) {
            return new SheetInsertPropertyPanel(context);
        }
        if (keys.contains("emoji")) {
            return new EmojiPropertyPanel(context);
        }
        return null;
    }
}
