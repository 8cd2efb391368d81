package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.openapi.home.extensionpoint.EpHomeMenu;
import com.alibaba.android.rimet.R;

/**
 * An extension menu that is not a HomeMenuItem, shown with the generic icon at the index given.
 */
public class HomeMenuItemWrapper extends HomeMenuItem {
    private final EpHomeMenu menu;
    private final int index;
    private final IconInfo iconInfo = new IconInfo();

    public HomeMenuItemWrapper(EpHomeMenu menu, int index) {
        this.menu = menu;
        this.index = index;
        iconInfo.iconfont = new IconFont(R.string.icon_XDS_FrameWork);
    }

    @Override
    public IconInfo getIconInfo() {
        return iconInfo;
    }

    @Override
    public int getMenuId() {
        return menu.getMenuId();
    }

    @Override
    public String getDescription() {
        return menu.getDescription();
    }

    @Override
    public boolean isVisible() {
        return menu.isVisible();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(View anchor) {
        menu.onClick(anchor);
    }
}
