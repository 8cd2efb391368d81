package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.wukong.im.Conversation;

import java.util.HashSet;
import java.util.Set;

/**
 * A row of a conversation's settings page: it makes its view (once) for the conversation of the
 * page, and stays away where the page hides its menu id.
 */
public abstract class ConversationSettingMenuPlugin {
    protected MenuContext menuContext;
    protected View rootView;

    public void init(MenuContext menuContext) {
        this.menuContext = menuContext;
    }

    public abstract View createView();

    public abstract int getLayoutId();

    public boolean isEnabled() {
        return true;
    }

    public Integer getSortIndex() {
        return null;
    }

    protected final void inflateView(int layoutId) {
        rootView = LayoutInflater.from(menuContext.activity).inflate(layoutId, null, false);
    }

    protected final boolean isMenuHidden(int menuId) {
        return menuContext != null && menuContext.hiddenMenuIds.contains(menuId);
    }

    /** The settings page the rows are made for. */
    public static class MenuContext {
        public Activity activity;
        public Conversation conversation;
        public boolean isOrgAdmin;
        /** The menu ids the page hides. */
        public final Set<Integer> hiddenMenuIds = new HashSet<>();
    }
}
