/*
 * Hosts the schedule list fragment. It picks the V2 or the older implementation by flag and passes
 * it the launch intent's extras plus show_back=true. When the immersive status bar flag is on, it
 * sets up the placeholder, hides the toolbar, and reports its own placeholder id and colour;
 * otherwise the base class values are used. Back presses go to the fragment first.
 */
package com.alibaba.android.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.calendar.base.interfaces.CalendarFragment;
import com.alibaba.android.calendar.fragment.ScheduleFragmentImpl;
import com.alibaba.android.calendar.fragment.v2.ScheduleFragmentImplV2;

import unnamed.AppResources.Colors;
import unnamed.AppResources.Ids;
import unnamed.AppResources.Layouts;
import unnamed.CalendarFlags;
import unnamed.ResourceUtils4;

public class NewScheduleListActivity extends CalendarBaseActivity {
    private CalendarFragment fragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.calendar_activity_new_schedule);

        if (CalendarFlags.isImmersiveStatusBarEnabled()) {
            View placeHolder = findViewById(Ids.cal_status_bar_placeholder);
            setupImmersiveStatusBar(placeHolder);
            hideToolbar();
        }

        if (CalendarFlags.isScheduleV2Enabled()) {
            this.fragment = new ScheduleFragmentImplV2();
        } else {
            this.fragment = new ScheduleFragmentImpl();
        }
        FragmentManager manager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }
        // This is set after the extras are copied, so any show_back value in the intent is
        // overridden.
        bundle.putBoolean("show_back", true);
        this.fragment.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(Ids.fragment_container, this.fragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that the change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getImmersiveStatusBarPlaceholderId() {
        if (CalendarFlags.isImmersiveStatusBarEnabled()) {
            return Ids.cal_status_bar_placeholder;
        }
        return super.getImmersiveStatusBarPlaceholderId();
    }

    @Override
    public int getImmersiveStatusBarPlaceholderColor() {
        if (CalendarFlags.isImmersiveStatusBarEnabled()) {
            return ResourceUtils4.getColor(Colors.ui_common_fg_color);
        }
        return super.getImmersiveStatusBarPlaceholderColor();
    }

    @Override
    public void onBackPressed() {
        // With no fragment, or a fragment that returns false, the default back handling runs.
        boolean interceptBackPressEvent = fragment != null && fragment.handleBackPressed();
        // 如果fragment拦截了物理返回按钮时间, 则此处不处理back事件.
        if (interceptBackPressEvent) {
            return;
        }
        super.onBackPressed();
    }
}
