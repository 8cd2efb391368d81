package unnamed;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

/**
 * A section title in the tab edit list ("in the tab bar", "more"); it marks where a section starts.
 */
public class TabEditSectionItem extends BaseHomeTab {
    final String title;

    public TabEditSectionItem(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public IHomeTabApp.Content getContent() {
        return null;
    }
}
