/*
 * Drag-sortable editor for which apps sit on the tab bar and which go into the more seat. Its list
 * is one flat sequence: a head section marker, the tab apps (or an empty marker), a tail section
 * marker, then the other apps. Saving splits that sequence at the two markers and hands both parts
 * to OnEditSaveListener. It can live in a drawer of a DtDrawerRelativeLayout, where isEditing
 * tracks whether it is open. It shows a one-time guide header until that header is dismissed.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtDrawerRelativeLayout;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;
import com.alibaba.android.dingtalkbase.widgets.views.draglist.DragSortListView;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.taobao.taopai.sdk.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.CollectionUtils2;
import unnamed.NumberUtils;
import unnamed.StringUtils2;
import unnamed.ResourceUtils4;
import unnamed.TabEditEmptyItem;
import unnamed.TabEditSectionItem;
import unnamed.DragDrawerCallback;
import unnamed.TabEditListAdapter;
import unnamed.PreferenceUtils;

public class TabAppEditView extends LinearLayout {
    /**
     * Config key whose flag switches the guide header to alternate description text.
     */
    private static final String layoutConfigKey = GaeaConfigKey.ENABLE_SETTING_V3_LAYOUT.getValue();
    public View guideView;
    /**
     * True while the editor is open in the drawer; cleared by hideEditor and by the drawer's close
     * callback.
     */
    public boolean isEditing;
    /** Shown as a page of its own (TabAppEditActivity) instead of a drawer of home. */
    public boolean isPageMode;
    private View saveButton;
    /**
     * Marker separating tab apps above from other apps below; drops and saving locate it by
     * identity with indexOf.
     */
    private TabEditSectionItem tailItem;
    private TabEditSectionItem headItem;
    private TabEditEmptyItem emptyItem;
    private TabEditListAdapter adapter;
    private List<IHomeTabApp> apps;
    /**
     * Stays null until setDrawerHost receives a non-null layout.
     */
    DtDrawerRelativeLayout drawerLayout;
    private OnEditSaveListener saveListener;

    public TabAppEditView(Context context) {
        this(context, null);
    }

    public TabAppEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TabAppEditView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        LayoutInflater.from(this.getContext()).inflate(2131496380, this);
        this.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel closes the editor without saving and without a drag listener.
                TabAppEditView.this.hideEditor(null);
            }
        });
        this.saveButton = this.findViewById(2131374522);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (TabAppEditView.this.saveListener != null) {
                    // Nothing is saved when no listener is set or the list is empty.
                    List list = adapter.getItems();
                    if (CollectionUtils2.isEmpty((Collection) list)) {
                        return;
                    }
                    int tailIndex = list.indexOf(tailItem);
                    int headIndex = list.indexOf(headItem);
                    // Both markers must be present. With the head at 0 and the tail at 4 in a list
                    // of 7, the tab apps are items 1 to 3 and the other apps are items 5 and 6.
                    // Both parts are subList views, not copies.
                    if (tailIndex >= 0 && headIndex >= 0) {
                        TabAppEditView.this.saveListener.onSave(list.subList(headIndex + 1, tailIndex), list.subList(tailIndex + 1, list.size()));
                    }
                }
            }
        });
        final DragSortListView listView = (DragSortListView) this.findViewById(2131368367);
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public final void drop(int from, int to) {
                if (adapter == null) {
                    return;
                }

                // A drop at position 0, or back onto its own position, is undone by redrawing the
                // unchanged list.
                if (to <= 0 || from == to) {
                    adapter.notifyDataSetChanged();
                    return;
                }

                List<IHomeTabApp> items = adapter.getItems();
                // A source outside the list skips the check and goes straight to the move.
                if (from >= 0 && from < items.size()) {
                    IHomeTabApp app = items.get(from);
                    // non-editable apps may not be moved below the tail section
                    if (app != null && !NumberUtils.valueOf(app.isEditable(), true) &&
                            to >= items.indexOf(tailItem)) {
                        String message = StringUtils2.concat(new String[]{"\"",
                                app.getTabButtonStyle() == null ? "" : app.getTabButtonStyle().title,
                                "\"",
                                ResourceUtils4.getString(2131766453)});
                        ActivityUtils2.showToast(message);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

                adapter.move(from, to);
                List movedItems = adapter.getItems();
                movedItems.subList(0, movedItems.indexOf(tailItem));
            }
        });
        listView.setDragHandleViewId(2131372176);
        // The guide header is added only until its close control is tapped once; that tap stores
        // the preference, so later editors skip it.
        if (!PreferenceUtils.getBoolean(this.getContext(), "pref_key_show_tab_edit_guide", false)) {
            final View headerView = LayoutInflater.from(this.getContext()).inflate(2131496382, null);
            if (GaeaConfigInterface.getInterfaceImpl()
                    .getBooleanConfig(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                            TabAppEditView.layoutConfigKey, false, true)) {
                ((TextView) headerView.findViewById(R.id.tv_des)).setText(2131762109);
            }
            headerView.findViewById(2131366424).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Removes the header from this list only; guideView still points at it.
                    listView.removeHeaderView(headerView);
                    PreferenceUtils.putBoolean(TabAppEditView.this.getContext(), "pref_key_show_tab_edit_guide", true);
                }
            });
            listView.addHeaderView(headerView);
            this.guideView = headerView;
        }
        // Markers are built once and reused, which lets indexOf find them in every items list.
        this.tailItem = new TabEditSectionItem(this.getContext().getString(2131766458));
        this.headItem = new TabEditSectionItem(this.getContext().getString(2131766459));
        this.emptyItem = new TabEditEmptyItem(this.getContext().getString(2131766452));
        // Needs an Activity context; the cast fails for any other kind.
        this.adapter =
                new TabEditListAdapter((Activity) this.getContext(), listView, this.headItem, this.emptyItem, tailItem);
        listView.setAdapter(this.adapter);
    }

    public void setDrawerHost(DtDrawerRelativeLayout drawerLayout) {
        if (drawerLayout == null) {
            return;
        }

        this.drawerLayout = drawerLayout;
        // This callback clears isEditing on every close, including drag closes that bypass
        // hideEditor. onInterceptCapture returning true lets the drawer take any touch capture.
        this.drawerLayout.setupDrawer(this, 0, new DragDrawerCallback() {
            @Override
            public final void onDrawerClosed() {
                super.onDrawerClosed();
                isEditing = false;
            }

            @Override
            public final boolean onInterceptCapture(int x, int y) {
                return true;
            }
        });
        // Requires this view to already have RelativeLayout params, so it must sit in a
        // RelativeLayout before this call; it then fills the height below a fixed sibling.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.BELOW, 2131372024);
    }

    public final void hideEditor(DtViewGroupDragHelper.OnDragEventListenerV2 listener) {
        // Repeat calls do nothing; with no host, only the flag is cleared.
        if (!this.isEditing) {
            return;
        }
        this.isEditing = false;
        if (drawerLayout != null) {
            // 300 is passed as the close duration along with the caller's listener, which may be
            // null.
            drawerLayout.closeDrawer(this, 300, listener);
        }
    }

    public final void updateApps(List<IHomeTabApp> apps, List<IHomeTabApp> otherApps) {
        // Non-Activity contexts skip the update entirely and keep the old items.
        if (!(this.getContext() instanceof Activity)) {
            return;
        }

        // Selection is dropped first so that no stale item stays selected across lists.
        this.clearSelection();
        this.apps = apps;
        List<IHomeTabApp> items = new ArrayList<IHomeTabApp>();
        items.add(this.headItem);
        if (CollectionUtils2.isEmpty((Collection) apps)) {
            // The empty marker keeps the head section in place even when there are no tab apps.
            items.add(this.emptyItem);
        } else {
            items.addAll(apps);
        }

        items.add(tailItem);
        // Other apps follow the tail marker; if there are none, the list ends with it.
        if (!CollectionUtils2.isEmpty((Collection) otherApps)) {
            items.addAll(otherApps);
        }

        this.adapter.setItems(items);
    }

    private void clearSelection() {
        this.adapter.setSelectedItem(null);
    }

    public void setEditSaveListener(OnEditSaveListener listener) {
        this.saveListener = listener;
    }

    public interface OnEditSaveListener {
        void onSave(List<IHomeTabApp> tabApps, List<IHomeTabApp> moreApps);
    }
}
