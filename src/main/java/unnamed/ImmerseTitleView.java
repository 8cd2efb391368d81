/*
 * Title view for an immersive container that reuses the standard nav bar view as its content and
 * meets the TitleView interface with stubs. The constructor picks the full-screen or original
 * layout from the nav bar's data model. Every other title operation either does nothing or returns
 * null. Callers asking for the main title, subtitle, option menu container, divider, background or
 * popup anchor get null and must cope with it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.view.baseinterface.TitleView;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavBar;

public final class ImmerseTitleView
    extends StandardNavBarView implements TitleView {

    /**
     * If the data model is null, neither layout method runs and the view stays as the superclass
     * constructor left it. Only the exact value full_screen selects the full-screen layout; any
     * other value, including the default half_screen, gets the original one.
     */
    public ImmerseTitleView(Context context, IImmerseNavBar navBar) {
        super(context, navBar);
        NavBarDataModel navBarDataModel = navBar.getNavBarDataModel();
        if (navBarDataModel != null) {
            String screenType = navBarDataModel.screenType;
            if (!TextUtils.isEmpty(screenType) && screenType
                .equals("full_screen")) {
                showFullScreenType();
                return;
            }

            showOriginalType();
        }
    }

    @Override
    public View getContentView() {
        // contentView comes from the superclass; it is the only view this class returns that is
        // not a fixed null.
        return contentView;
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public TextView getMainTitleView() {
        return null;
    }

    @Override
    public View getOptionMenuContainer() {
        return null;
    }

    @Override
    public View getDivider() {
        return null;
    }

    /**
     * Image titles, themes, colours, status-bar support and close-button requests are ignored, so
     * appearance changes asked for through this interface have no effect.
     */
    @Override
    public void setImgTitle(Bitmap bitmap) {}

    @Override
    public void setImgTitle(Bitmap bitmap, String s) {}

    @Override
    public void switchToWhiteTheme() {}

    @Override
    public void switchToBlueTheme() {}

    @Override
    public void setTitleTextColor(int color) {}

    @Override
    public ColorDrawable getContentBackgroundView() {
        return null;
    }

    @Override
    public void openTranslucentStatusBarSupport(int defaultBarHeight) {}

    @Override
    public void resetTitleColor(int color) {}

    @Override
    public void releaseViewList() {}

    @Override
    public void showCloseButton(boolean b) {}

    @Override
    public View getPopAnchor() {
        return null;
    }

    /**
     * Option menu, segment control, badge and red-dot calls are accepted and discarded, so no
     * option menu is shown through this interface.
     */
    @Override
    public void setOptionType(TitleView.OptionType type) {}

    @Override
    public void setOptionType(TitleView.OptionType type, int textId,
                              boolean isBold) {}

    @Override
    public void showOptionMenu(boolean b) {}

    @Override
    public void enableTitleSegControl(boolean boolean1) {}

    @Override
    public void showTitleLoading(boolean boolean1) {}

    @Override
    public void showTitleDisclaimer(boolean boolean1) {}

    @Override
    public void expandTitleBarTop() {}

    @Override
    public void initTitleSegControl(JSONObject contextMap) {}

    @Override
    public void performLastSegItemChecked(boolean performClick) {}

    @Override
    public void setSubTitle(String string) {}

    @Override
    public void setButtonIcon(Bitmap bitmapIcon, int from) {}

    @Override
    public void setBackCloseButtonImage(String type) {}

    @Override
    public void setOptionMenu(String optionType, String scope, String from,
                              boolean confirm, String confirmMessage, boolean isBold,
                              JSONArray menuItems, String textColor,
                              String disabledTextColor, String icon, JSONObject extInfo) {}

    @Override
    public void setOptionMenuBadge(JSONObject extraInfo) {}

    @Override
    public void removeOptionMenuBadge(JSONObject extraInfo) {}

    @Override
    public void showOptionMenuRedDot(JSONObject extraInfo) {}

    @Override
    public void hideOptionMenuRedDot(JSONObject extraInfo) {}

    /**
     * The page is not stored, so this view holds no reference to the page it belongs to.
     */
    @Override
    public void setPage(Page page) {}
}
