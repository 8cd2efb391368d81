package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.alibaba.android.dingtalkim.menu.IChatMenu;

import java.util.List;

/**
 * What a message's menu is shown with: the menu and the views it opens from (the row, the view it points
 * at, or a place on the screen), how it was opened, the emotions of its header, and which items it may
 * show (hidden ones, the only ones allowed, the enabled ones, select-all).
 */
public class ChatMenuParams {
    public IChatMenu chatMenu;
    public Activity activity;
    public View rowView;
    public View targetView;
    public Point location;
    public boolean isTextSelectable;
    public boolean isLongPress;
    public String normalMarkdownText;
    /** The menu may offer the text emotion tab (where the text emotion switch is on too); no caller turns it off. */
    public boolean textEmotionEnabled = true;
    public boolean notFocusable;
    public List<String> emotionList;
    /** Item types the menu is narrowed to; the message's own actions among them are added. */
    public List<Integer> hiddenIds;
    /** The only item types shown when filterByAllowedIds is set (none given keeps all). */
    public List<Integer> allowedMenuIds;
    public boolean filterByAllowedIds;
    /** Item types that can be chosen (none given: all). */
    public List<Integer> types;
    public boolean selectAllEnabled = true;
}
