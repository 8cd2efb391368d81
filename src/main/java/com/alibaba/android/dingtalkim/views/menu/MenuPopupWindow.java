package com.alibaba.android.dingtalkim.views.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMenuParams;
import unnamed.EmotionMenuAdapter;
import unnamed.GridSpacingDecoration2;
import unnamed.MenuItem2;
import unnamed.R;

/**
 * The pop-up of a message's menu: a header row (emotions, or the emotion panel's tabs) over a grid (the
 * message's actions, the emotion list or the text emotions). A chosen item goes to the menu's click
 * listener; the pop-up stays open for the listener to change or close it.
 */
public class MenuPopupWindow extends PopupWindow {
    /** Cells of a header row and of the grid's rows. */
    private static final int HEADER_SPAN_COUNT = 6;
    private static final int MENU_SPAN_COUNT = 4;

    /** What the pop-up offers beside the actions. */
    public MessageMenuExtraParams extraParams;
    private final RecyclerView headerView;
    private final RecyclerView menuView;
    private final EmotionMenuAdapter headerAdapter;
    private final EmotionMenuAdapter menuAdapter;
    private final View divider;
    private List<MenuItem2> headerItems = new ArrayList<>();
    private List<MenuItem2> menuItems = new ArrayList<>();

    public MenuPopupWindow(Context context, MessageMenuExtraParams extraParams) {
        super(context);
        this.extraParams = extraParams;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.im_menu_background));

        headerAdapter = new EmotionMenuAdapter(context);
        headerView = new RecyclerView(context);
        headerView.setLayoutManager(new GridLayoutManager(context, HEADER_SPAN_COUNT));
        headerView.setAdapter(headerAdapter);
        content.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.ui_common_inverse_content_fg_color_alpha_28));
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        menuAdapter = new EmotionMenuAdapter(context);
        menuView = new RecyclerView(context);
        menuView.setLayoutManager(new GridLayoutManager(context, MENU_SPAN_COUNT));
        menuView.addItemDecoration(new GridSpacingDecoration2());
        menuView.setAdapter(menuAdapter);
        content.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setHeaderMenu(null);
    }

    public void setOnMenuClickListener(MenuOnClickListener listener) {
        headerAdapter.clickListener = listener;
        menuAdapter.clickListener = listener;
    }

    /** The header row; none hides it. */
    public void setHeaderMenu(List<MenuItem2> items) {
        headerItems = items == null ? new ArrayList<MenuItem2>() : new ArrayList<>(items);
        headerAdapter.setItems(items, null);
        int visibility = items == null || items.isEmpty() ? View.GONE : View.VISIBLE;
        headerView.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    /** The grid: the items, those that params' types allow enabled (no params: all). */
    public void setMenuItems(List<MenuItem2> items, ChatMenuParams params) {
        menuItems = items == null ? new ArrayList<MenuItem2>() : new ArrayList<>(items);
        menuAdapter.setItems(items, params);
    }

    /** The grid holding the text emotions (titles and the emotions under them); none leaves it empty. */
    public void setTextEmotionItems(List<MenuItem2> items) {
        setMenuItems(items, null);
    }

    /** Shows the header and the grid anew, the grid from its top when asked. */
    public void refreshView(boolean toTop) {
        headerAdapter.notifyDataSetChanged();
        menuAdapter.notifyDataSetChanged();
        if (toTop) {
            menuView.scrollToPosition(0);
        }
    }

    /** Shows the pop-up under the view. */
    public void showAtAnchor(View anchor, int offset) {
        showAsDropDown(anchor, 0, offset);
    }

    /** The header row's items and the grid's, in their order. */
    public List<MenuItem2> getHeaderItems() {
        return headerItems;
    }

    public List<MenuItem2> getMenuItems() {
        return menuItems;
    }

    /** The adapters of the header row and of the grid. */
    public EmotionMenuAdapter getHeaderAdapter() {
        return headerAdapter;
    }

    public EmotionMenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    @Override
    public void dismiss() {
        headerAdapter.dismissPopup();
        menuAdapter.dismissPopup();
        super.dismiss();
    }

    /** Names what a view of the menu's host belongs to; the menu that shows the pop-up sets it. */
    public MenuUniqueIdListener uniqueIdListener;
    /** The emotion list opened (in place of the actions) or closed again: the grid shows anew from its top. */
    public void setEmotionExpanded(boolean expanded) {
        refreshView(true);
    }

    /** Shows the text emotions the grid holds, from its top. */
    public void showTextEmotions() {
        refreshView(true);
    }

    /** Shows the pop-up at the place on the screen. */
    public void showAt(android.graphics.Point location) {
        android.content.Context context = getContentView().getContext();
        if (context instanceof android.app.Activity) {
            showAtLocation(((android.app.Activity) context).getWindow().getDecorView(), android.view.Gravity.NO_GRAVITY, location.x, location.y);
        }
    }

    /** Shows the header and the grid anew. */
    public void refreshUI() {
        refreshView(false);
    }

    /** Shows the header row (with its divider) or hides it. */
    public void setHeaderVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        headerView.setVisibility(visibility);
        divider.setVisibility(visibility);
    }
}
