package com.alibaba.lightapp.runtime.ariver.view.baseinterface;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The view part of a mini app page's title bar: its views, title, buttons, option menu and theme. */
public interface TitleView {

    enum OptionType {
        ICON, TEXT, MENU
    }

    View getContentView();

    TextView getSubTitleView();

    TextView getMainTitleView();

    View getOptionMenuContainer();

    View getDivider();

    void setImgTitle(Bitmap bitmap);

    void setImgTitle(Bitmap bitmap, String contentDescription);

    void switchToWhiteTheme();

    void switchToBlueTheme();

    void setTitleTextColor(int color);

    ColorDrawable getContentBackgroundView();

    void openTranslucentStatusBarSupport(int defaultBarHeight);

    void resetTitleColor(int color);

    void releaseViewList();

    void showCloseButton(boolean show);

    void showBackButton(boolean show);

    View getPopAnchor();

    void setOptionType(OptionType type);

    void setOptionType(OptionType type, int textId, boolean isBold);

    void showOptionMenu(boolean show);

    void enableTitleSegControl(boolean enable);

    void showTitleLoading(boolean show);

    void showTitleDisclaimer(boolean show);

    void expandTitleBarTop();

    void initTitleSegControl(JSONObject contextMap);

    void performLastSegItemChecked(boolean performClick);

    void setSubTitle(String subTitle);

    void setButtonIcon(Bitmap icon, int from);

    void setBackCloseButtonImage(String type);

    void setOptionMenu(String optionType, String scope, String from, boolean confirm, String confirmMessage, boolean isBold,
                       JSONArray menuItems, String textColor, String disabledTextColor, String icon, JSONObject extInfo);

    void setOptionMenuBadge(JSONObject extraInfo);

    void removeOptionMenuBadge(JSONObject extraInfo);

    void showOptionMenuRedDot(JSONObject extraInfo);

    void hideOptionMenuRedDot(JSONObject extraInfo);

    void setPage(Page page);
}
