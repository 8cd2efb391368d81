/*
 * Shows the home tab app editor as a full page: the shared edit view is put into page mode, given
 * a back button and title, and stripped of its cancel button and guide header. It is then filled
 * with the cached seat apps and the current holder's tab apps. On save, the edited lists are sent
 * through HomeTabUpdater for the cached holder's org and tab key. A successful response closes the
 * page, and an error shows a toast.
 */
package com.alibaba.android.rimet.biz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.draglist.DragSortListView;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.TabAppEditView;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.TabAppEditView$7;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.taobao.taopai.sdk.R;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.HomeTabAppCache;
import unnamed.HomeTabHolder;
import unnamed.HomeTabUpdater;
import unnamed.TrackerManager;

public class TabAppEditActivity extends DingtalkBaseActivity {

    private TabAppEditView mTabAppEditView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493457);
        hideToolbar();

        mTabAppEditView = (TabAppEditView) findViewById(2131372178);

        // Set the edit view up as a standalone page: title, back button, no cancel, no header
        String title = getString(2131766451);
        mTabAppEditView.isPageMode = true;
        mTabAppEditView.findViewById(2131372175).setBackgroundResource(2131100366);
        View backView = mTabAppEditView.findViewById(2131366256);
        backView.setVisibility(View.VISIBLE);
        // The back view gets a listener bound to the edit view, so back handling stays inside the
        // view.
        backView.setOnClickListener(new TabAppEditView$7(mTabAppEditView));
        mTabAppEditView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) mTabAppEditView.findViewById(2131372177)).setText(title);
        }
        // The guide header is removed from the drag list and the field is cleared, so page mode
        // shows no guide.
        if (mTabAppEditView.guideView != null) {
            ((DragSortListView) mTabAppEditView.findViewById(2131368367)).removeHeaderView(mTabAppEditView.guideView);
            mTabAppEditView.guideView = null;
        }

        mTabAppEditView.setEditSaveListener(new TabAppEditView.OnEditSaveListener() {
            @Override
            public void onSave(List<IHomeTabApp> allApps, List<IHomeTabApp> onDeskApps) {
                // Without a current holder there is no org to update, so the save is ignored and
                // the page stays open.
                if (null == HomeTabAppCache.getInstance().currentHolder) {
                    return;
                }

                ApiEventListener listener = TrackerManager.wrap(new ApiEventListener() {

                    @Override
                    public void onProgress(Object status, int progress) {
                    }

                    @Override
                    public void onDataReceived(Object data) {
                        // The page closes only after the update returns data. On an exception it
                        // stays open with the error shown.
                        finish();
                    }

                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        ActivityUtils2.showToast(errorMessage);
                    }
                }, ApiEventListener.class, TabAppEditActivity.this);
                HomeTabUpdater.getInstance().update(HomeTabAppCache.getInstance().currentHolder.orgId, HomeTabAppCache.getInstance().tabKey, allApps, onDeskApps, listener);
            }
        });

        HomeTabHolder tabHolder = HomeTabAppCache.getInstance().currentHolder;
        // The tab apps are null when the holder or its data center is missing.
        mTabAppEditView.updateApps(HomeTabAppCache.getInstance().seatApps, tabHolder != null && tabHolder.dataCenter != null ? tabHolder.dataCenter.getTabApps() : null);
    }
}
