package unnamed;

import com.alibaba.lightapp.runtime.plugin.delegate.NavigationModel;

/**
 * A page's nav bar, kept by the web fragment: what the page sets goes to the host's bar and is kept,
 * so that the bar shows it again when the page comes back.
 */
public class NavigationDelegate extends NavigationModel {
    private final NavigationModel target;
    private String title;
    private boolean showRemind;
    private boolean updateRemind;
    private boolean needHandleClickEvent;

    public NavigationDelegate(NavigationModel target) {
        this.target = target;
    }

    @Override
    public void setActionBarTitle(String newTitle, boolean showRemind, boolean updateRemind, boolean needHandleClickEvent) {
        this.title = newTitle;
        this.showRemind = showRemind;
        this.updateRemind = updateRemind;
        this.needHandleClickEvent = needHandleClickEvent;
        target.setActionBarTitle(newTitle, showRemind, updateRemind, needHandleClickEvent);
    }

    public void resume() {
        if (title != null) {
            target.setActionBarTitle(title, showRemind, updateRemind, needHandleClickEvent);
        }
    }
}
